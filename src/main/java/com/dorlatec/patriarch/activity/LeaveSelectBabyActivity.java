/*
 * Lists babies fetched from the server and sends each tap to a screen chosen by that baby's
 * verification state. initData sets up the RecyclerView and adapter, installs the click routing,
 * picks an empty view according to login state, then calls getBabyList once. A successful response
 * is appended to babyBeens and pushed into the adapter through notifyDataSetChanged. Until then,
 * or when the list comes back empty, the adapter shows the empty view.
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
import com.dorlatec.patriarch.adapter.LeaveSelectBabyAdapter;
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

public class LeaveSelectBabyActivity extends BaseSwipeActivity {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private LeaveSelectBabyAdapter adapter;
    /**
     * Backing list filled by getBabyList. Entries are appended and never cleared, so each
     * successful fetch adds to what is already there.
     */
    private ArrayList<BabyBean> babyBeens = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_select_baby;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("选择宝宝");
    }

    @Override
    protected void initData(Bundle saveInstanceBundle) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeaveSelectBabyAdapter();
        // Item spacing of 10dp, converted to pixels for this screen's density.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked adapter is passed in, so position indexes the list last handed to it
                // through setNewData.
                BabyBean bean = (BabyBean) adapter.getData().get(position);

                // Routing by verify_status: 0 opens the pending-review screen, 1 goes on to
                // payment or a leave request, and 2 opens resubmission. Any other value ignores
                // the tap.
                if (bean.getVerify_status() == 0) {                 //审核中
                    CheckingActivity.startActivity(LeaveSelectBabyActivity.this);
                } else if (bean.getVerify_status() == 1) {
                    // An expired baby goes to VipPayActivity with only its id, picture and name.
                    // Otherwise LeaveActivity gets ids and display fields, with each id turned
                    // into text by concatenating it with "".
                    if (TimeUtil.equalTime(bean.getExpiry_time())) {    //过点了
                        VipPayActivity.startActivity(LeaveSelectBabyActivity.this,
                                "" + bean.getId(),
                                bean.getPicture(), bean.getName());
                    } else {
                        LeaveActivity.startActivity(LeaveSelectBabyActivity.this,
                                bean.getId() + "",
                                bean.getClass_id() + "",
                                bean.getKid() + "",
                                bean.getName(),
                                bean.getPicture(),
                                bean.getClass_name(),
                                bean.getTeacher_name());
                    }
                } else if (bean.getVerify_status() == 2) {          //审核未通过
                    // Resubmission is keyed by getFid, not by getId as in the other branches.
                    AgainSubmitCheckActivity.startActivity(LeaveSelectBabyActivity.this, bean.getFid());
                }

            }
        });
        View inflate;
        // The empty view is chosen once, from the login state at this moment. When logged in, its
        // button opens SubmitCheckActivity. Otherwise it opens LoginActivity with isFinish true,
        // so after a successful login that screen just finishes instead of starting MainActivity.
        if (MyApplication.getInstance().isLogin()) {
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_baby_empty_view, null);
            inflate.findViewById(R.id.tv_submint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubmitCheckActivity.startActivity(LeaveSelectBabyActivity.this);
                }
            });
        } else {
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_notlogin_view, null);
            inflate.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.startActivity(LeaveSelectBabyActivity.this, true);
                }
            });
        }
        adapter.setEmptyView(inflate);

        getBabyList();
    }

    /**
     * get baby list
     */
    private void getBabyList() {
        Map<String, String> paramMap = new HashMap<>();
        // The progress bar is hidden in both callbacks. In onResponse it is hidden before parsing,
        // so a malformed body still clears it.
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_ALL_BABY_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    // optInt yields 0 when "code" is absent, which this check treats as success.
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        // Any exception thrown while building or parsing the JSON lands in the
                        // catch below, which only prints the stack trace and leaves the list and
                        // screen unchanged.
                        ArrayList<BabyBean> bobyBeen = JsonUtil.json2beans(data, BabyBean.class);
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

    /**
     * 页面数据更新
     */
    public void notifyDataSetChanged() {
        // With no babies the adapter is left untouched, so it keeps the empty view installed in
        // initData rather than receiving an empty list.
        if (babyBeens.size() == 0) {
            return;
        }
        // Hands over babyBeens itself, the whole accumulated list.
        adapter.setNewData(babyBeens);
    }

    /**
     * Needs no extras, because the screen loads everything itself in initData.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LeaveSelectBabyActivity.class));
    }
}
