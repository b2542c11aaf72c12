/*
 * Shows the signed-in user's babies as a list and routes a tap on each one by its verification
 * status. `initData` wires the adapter, click routing and empty view, then calls `getBabyList`.
 * That call posts to the all-babies URL and, on code 0, parses the `data` array into `babyBeens`.
 * `notifyDataSetChanged` then hands the list to the adapter. Which empty view appears
 * (submit-for-verification or log-in prompt) is decided once, from the login state when `initData`
 * runs. A progress bar covers the request and is hidden on both the error and the response path.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.CameraSelectBabyAdapter;
import com.dorlatec.patriarch.bean.BabyBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CameraSelectBabyActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private CameraSelectBabyAdapter adapter;
    /**
     * Backing list for the adapter, created in the constructor so `getBabyList` can append to it
     * without a null check.
     */
    private ArrayList<BabyBean> babyBeens;

    public CameraSelectBabyActivity() {
        babyBeens = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_select_baby;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("选择宝宝");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CameraSelectBabyAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        // Looks up the tapped bean by adapter position and chooses the next screen from
        // `getVerify_status()`; a status other than 0, 1 or 2 does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BabyBean bean = (BabyBean) adapter.getData().get(position);
                if (bean.getVerify_status() == 0) {
                    CheckingActivity.startActivity(CameraSelectBabyActivity.this);
                } else if (bean.getVerify_status() == 1) {
                    long expiry_time = bean.getExpiry_time();
                    // When `TimeUtil.equalTime` returns false for the bean's expiry time, camera
                    // management opens with the bean's ids and display fields; when it returns
                    // true, the VIP payment screen opens instead.
                    if (!TimeUtil.equalTime(expiry_time)) {
                        // Numeric ids are turned into strings by concatenating them with an empty
                        // string, because the launcher methods take `String` parameters.
                        CameraManageActivity.startActivity(CameraSelectBabyActivity.this,"" + bean.getId(), "" + bean.getClass_id(), "" + bean.getKid(), bean.getName(), bean.getPicture(), bean.getClass_name(), bean.getTeacher_name());
                    } else {
                        VipPayActivity.startActivity(CameraSelectBabyActivity.this,"" + bean.getId(), bean.getPicture(), bean.getName());
                    }
                } else if (bean.getVerify_status() == 2) {
                    // Status 2 leads to resubmission, keyed by the bean's `fid` rather than its
                    // id.
                    AgainSubmitCheckActivity.startActivity(CameraSelectBabyActivity.this,bean.getFid());
                }
            }
        });
        // The inflated layout has no parent, so it can be handed to `setEmptyView`; the adapter
        // shows it whenever its data is empty.
        View inflate;
        if (MyApplication.getInstance().isLogin()) {
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_baby_empty_view, null);
            inflate.findViewById(R.id.tv_submint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitCheckActivity.startActivity(CameraSelectBabyActivity.this);
                }
            });
        } else {
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_notlogin_view, null);
            inflate.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startActivity(CameraSelectBabyActivity.this, true);
                }
            });
        }
        // Set before the request starts, so the empty view is what the user sees until data
        // arrives, and also when none does.
        adapter.setEmptyView(inflate);
        getBabyList();
    }

    private void getBabyList() {
        // No parameters are sent; the request relies on whatever `Okhttp.postString` adds when its
        // first argument is `true`.
        Map<String, String> paramMap = new HashMap<>();
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_ALL_BABY_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                // A failed request only shows a toast; the list keeps whatever it held before.
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int code = result_json.optInt("code");
                    // A code other than 0 shows the server's `msg`, and the list stays unchanged;
                    // a parse failure is only printed.
                    if (code == 0) {
                        String data = result_json.optString("data");
                        ArrayList<BabyBean> bobyBeen = JsonUtil.json2beans(data, BabyBean.class);
                        // The new items are appended to any that are already in the list.
                        babyBeens.addAll(bobyBeen);
                        notifyDataSetChanged();
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void notifyDataSetChanged() {
        // An empty result never reaches the adapter, so its current content, or the empty view,
        // stays on screen.
        if (babyBeens.size() != 0) {
            adapter.setNewData(babyBeens);
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CameraSelectBabyActivity.class);
        context.startActivity(intent);
    }
}
