/*
 * Lets the user pick one of their babies and routes each tap by the baby's verification state.
 * initData configures the RecyclerView and JobSelectBabyAdapter, installs the click routing, picks
 * an empty view by login state, and then requests the full baby list. A success code appends the
 * parsed BabyBean list to babyBeens, which notifyDataSetChanged passes to the adapter. Failures
 * show a toast.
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
import com.dorlatec.patriarch.adapter.JobSelectBabyAdapter;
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

public class JobSelectBabyActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The backing list handed to the adapter by setNewData. It only grows, by the beans of each
     * successful response.
     */
    private ArrayList<BabyBean> babyBeens = new ArrayList<>();
    private JobSelectBabyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_select_baby;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("选择宝宝");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JobSelectBabyAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                BabyBean bean = (BabyBean) adapter.getData().get(position);

                // Status 0 goes to CheckingActivity, 1 to the homework or payment screen, and 2 to
                // AgainSubmitCheckActivity. Any other value leaves the tap without effect. Each
                // branch calls getVerify_status again rather than caching the value.
                if (bean.getVerify_status() == 0) {
                    //待审核
                    CheckingActivity.startActivity(JobSelectBabyActivity.this);
                } else if (bean.getVerify_status() == 1) {

                    // When TimeUtil.equalTime returns false for the expiry time, the homework
                    // status screen opens with the baby's ids and details. When it returns true,
                    // VipPayActivity opens instead.
                    if (!TimeUtil.equalTime(bean.getExpiry_time())) {
                        //跳作业状态页
                        JobStatusActivity.startActivity(JobSelectBabyActivity.this, bean.getId() + "", bean.getClass_id() + "", bean.getKid() + "", bean.getName(), bean.getPicture(), bean.getClass_name(), bean.getTeacher_name());
                    } else {
                        //跳缴费页
                        VipPayActivity.startActivity(JobSelectBabyActivity.this, bean.getId() + "", bean.getPicture(), bean.getName());
                    }
                } else if (bean.getVerify_status() == 2) {
                    //未通过
                    AgainSubmitCheckActivity.startActivity(JobSelectBabyActivity.this, bean.getFid());
                }


            }
        });
        // The empty view, shown while the adapter has no items, is chosen once here from the login
        // state at creation. Logged-in users get a button to SubmitCheckActivity, and others get a
        // button to LoginActivity. It is not rebuilt if the login state later changes while this
        // activity is open.
        View inflate;
        if (MyApplication.getInstance().isLogin()) {
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_baby_empty_view, null);
            inflate.findViewById(R.id.tv_submint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitCheckActivity.startActivity(JobSelectBabyActivity.this);
                }
            });
        } else {
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_notlogin_view, null);
            inflate.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startActivity(JobSelectBabyActivity.this, true);
                }
            });
        }
        adapter.setEmptyView(inflate);

        getBabyList();
    }


    private void getBabyList() {
        Map<String, String> paramMap = new HashMap<>();
        // The request carries no parameters of its own.
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_ALL_BABY_URL, paramMap, new Okhttp.CallBac() {


            @Override
            public void onError(Call request, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String json, int id) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(json);
                    // optInt returns 0 when code is missing, which counts as success.
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");

                        ArrayList<BabyBean> bobyBeen = JsonUtil.json2beans(data, BabyBean.class);

                        // A null list from json2beans makes addAll throw. The catch only logs, so
                        // the list and the screen stay as they were.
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
     * Skips empty results, so the adapter gets no data and the empty view set in initData stays in
     * place.
     */
    public void notifyDataSetChanged() {
        if (babyBeens.size() != 0) {
            adapter.setNewData(babyBeens);
        }
    }

    /**
     * Starts the screen without extras, since the baby list is fetched without parameters.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, JobSelectBabyActivity.class));
    }
}
