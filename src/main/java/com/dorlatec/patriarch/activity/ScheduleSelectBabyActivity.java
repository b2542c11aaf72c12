/*
 * Lists babies fetched from the server and sends a tap on a baby to a follow-up screen chosen by
 * its verification status and expiry. initData sets up the list, adapter, click handler and an
 * empty view that depends on login state, then calls getBabyList. getBabyList posts to the
 * all-babies URL and, when the response code is 0, appends the parsed BabyBean items to babyBeens.
 * notifyDataSetChanged then passes that list to the adapter only when it is non-empty, so the
 * empty view stays shown otherwise.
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
import com.dorlatec.patriarch.adapter.ScheduleSelectBabyAdapter;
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

/**
 * 选择宝宝页面
 *
 */
public class ScheduleSelectBabyActivity extends BaseSwipeActivity {


    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ScheduleSelectBabyAdapter adapter;
    /**
     * The list that getBabyList appends to and notifyDataSetChanged hands to the adapter; nothing
     * in this class clears it.
     */
    private ArrayList<BabyBean> babyBeens=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_select_baby;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("选择宝宝");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScheduleSelectBabyAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this,10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BabyBean bean= (BabyBean) adapter.getData().get(position);
                // Status 0 opens CheckingActivity, 1 opens the schedule or the payment screen
                // depending on expiry, and 2 opens resubmission; any other status value does
                // nothing.
                if(bean.getVerify_status()==0){
                    //待认证---提交审核
                    CheckingActivity.startActivity(ScheduleSelectBabyActivity.this);
                }else  if(bean.getVerify_status()==1){
                    //认证通过
                    if(!TimeUtil.equalTime(bean.getExpiry_time())){
                        //没有过期--查看课程表
                        ScheduleActivity.startActivity(ScheduleSelectBabyActivity.this,bean.getClass_id() + "");
                    }else{
                        //过期--去缴费
                        VipPayActivity.startActivity(ScheduleSelectBabyActivity.this,bean.getId()+"",bean.getPicture(),bean.getName());
                    }
                }else if (bean.getVerify_status()==2){
                    //认证失败---再次提交审核
                    AgainSubmitCheckActivity.startActivity(ScheduleSelectBabyActivity.this,bean.getFid());
                }
            }
        });
        View view;
        // The empty view is chosen once here from login state and is not rebuilt if the login
        // state changes while this screen is open.
        if(MyApplication.getInstance().isLogin()){
            // 已经登录，暂无通过审核的宝宝
            view = LayoutInflater.from(this).inflate(R.layout.layout_baby_empty_view, null);
            view.findViewById(R.id.tv_submint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳到学生信息图片提交页面
                    SubmitCheckActivity.startActivity(ScheduleSelectBabyActivity.this);
                }
            });

        }else {
            // 没有登录
            view = LayoutInflater.from(this).inflate(R.layout.layout_notlogin_view, null);
            view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startActivity(ScheduleSelectBabyActivity.this, true);
                }
            });

        }

        adapter.setEmptyView(view);

        // Runs after setEmptyView, so a failed or empty response still leaves the list showing the
        // login or submit prompt.
        getBabyList();

    }
    /**
     * 获取宝宝信息
     */
    private void getBabyList() {
        Map<String, String> params = new HashMap<String, String>();
        // Both callbacks hide the progress bar, and onResponse hides it before parsing, so a parse
        // failure still removes it.
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_ALL_BABY_URL,  params,new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try{
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    // Only code 0 counts as success, and any other code toasts the server's msg
                    // text. For example, {"code":0,"data":[...]} has its data read as a JSON
                    // string and converted to BabyBean objects.
                    if(status == 0){
                        String data = result_json.optString("data");
                        ArrayList<BabyBean> bobyBeen = JsonUtil.json2beans(data, BabyBean.class);
                        babyBeens.addAll(bobyBeen);
                        notifyDataSetChanged();
                    }else {
                        showToast(result_json.optString("msg"));
                    }
                }catch(Exception e){
                    // Any parse or conversion failure is only logged, so the list and the screen
                    // stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }
    public void notifyDataSetChanged() {
        // Skipping setNewData when nothing was loaded keeps the adapter empty, so its empty view
        // remains visible.
        if (babyBeens.size() != 0) {
            adapter.setNewData(babyBeens);
        }
    }
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,ScheduleSelectBabyActivity.class));
    }
}
