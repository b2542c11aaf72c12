/*
 * Shows a list of babies fetched from the server and sends a tapped baby to the next screen
 * according to its verification status. initData sets up the list, its click routing and an empty
 * view chosen by login state, then calls getBabyList. getBabyList posts to the all-babies URL and,
 * on a code of 0, parses the data array into BabyBean objects, appends them to babyBeens and
 * pushes that list to the adapter through notifyDataSetChanged. Error replies and failed calls
 * only show a toast.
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
import com.dorlatec.patriarch.adapter.MorningCheckAdapter;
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

public class MorningCheckSelectBabyActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MorningCheckAdapter adapter;
    private ArrayList<BabyBean> babyBeens = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_morning_check_select_baby;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("选择宝宝");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MorningCheckAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is taken from the adapter's data at the tapped position. Status values
                // other than 0, 1 and 2 match no branch, so the tap does nothing.
                BabyBean bean = (BabyBean) adapter.getData().get(position);
                if (bean.getVerify_status() == 0) {//审核中
                    CheckingActivity.startActivity(MorningCheckSelectBabyActivity.this);
                } else if (bean.getVerify_status() == 1) {
                    if (!TimeUtil.equalTime(bean.getExpiry_time())) {
                        BabyCurrentMorningCheckActivity.startActivity(MorningCheckSelectBabyActivity.this, bean.getId() + "", bean.getClass_id() + "", bean.getKid() + "", bean.getName(), bean.getPicture(), bean.getClass_name(), bean.getTeacher_name());
                    } else {
                        VipPayActivity.startActivity(MorningCheckSelectBabyActivity.this, bean.getId() + "", bean.getPicture(), bean.getName());
                    }
                } else if (bean.getVerify_status() == 2) {
                    //审核失败
                    AgainSubmitCheckActivity.startActivity(MorningCheckSelectBabyActivity.this, bean.getFid());
                }
            }
        });
        View view;
        // Login state is read once, at setup. Signed-in users get a prompt whose submit button
        // opens SubmitCheckActivity, and signed-out users get a prompt whose login button opens
        // LoginActivity with true. The chosen view is inflated with no parent and attached below
        // with setEmptyView.
        if (MyApplication.getInstance().isLogin()) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_baby_empty_view, null);
            view.findViewById(R.id.tv_submint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitCheckActivity.startActivity(MorningCheckSelectBabyActivity.this);
                }
            });
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.layout_notlogin_view, null);
            view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startActivity(MorningCheckSelectBabyActivity.this, true);
                }
            });
        }
        adapter.setEmptyView(view);
        getBabyList();
    }

    private void getBabyList() {
        Map<String, String> paramMap = new HashMap<>();
        // The progress bar is hidden in both callbacks. In onResponse it is hidden before parsing,
        // so an exception in the try block cannot leave it visible.
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_ALL_BABY_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int code) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<BabyBean> bobyBeen = JsonUtil.json2beans(data, BabyBean.class);

                        // Results are appended, not replaced, so each successful call adds to what
                        // babyBeens already holds. initData makes the only call.
                        babyBeens.addAll(bobyBeen);
                        notifyDataSetChanged();
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A parsing exception is only printed, and the list and screen stay as they
                    // were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only a non-empty list reaches the adapter. With zero babies setNewData is never called, and
     * the empty view set in initData stays in place.
     */
    public void notifyDataSetChanged() {
        if (babyBeens.size() != 0) {
            adapter.setNewData(babyBeens);
        }

    }

    /**
     * Starts the screen with no extras; everything it shows comes from getBabyList.
     */
    public static void startActivity(Context context) {

        context.startActivity(new Intent(context, MorningCheckSelectBabyActivity.class));
    }
}
