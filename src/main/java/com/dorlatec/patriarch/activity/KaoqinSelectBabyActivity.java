/*
 * Lists the user's babies and sends a tap to the next screen according to that baby's verification
 * status and expiry time. initData builds the RecyclerView and adapter, attaches the click
 * routing, picks an empty view based on login state, and then calls getBabyList. The reply is
 * parsed into BabyBean items and appended to babyBeens, which notifyDataSetChanged passes to the
 * adapter.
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
import com.dorlatec.patriarch.adapter.KaoqinSelectBabyAdapter;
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

public class KaoqinSelectBabyActivity extends BaseSwipeActivity {


    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private KaoqinSelectBabyAdapter adapter;
    /**
     * Filled only by getBabyList. The adapter receives this list through setNewData once it holds
     * at least one baby.
     */
    private ArrayList<BabyBean> babyBeens = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kaoqin_select_baby;
    }

    @Override
    protected void initView() {

        initTopBarForLeftGray("选择宝宝");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KaoqinSelectBabyAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's own data, which is the list last passed to
                // setNewData.
                BabyBean bean = (BabyBean) adapter.getData().get(position);
                // Status 0 opens the checking screen and status 2 resubmits using the fid. Any
                // value other than 0, 1 or 2 does nothing.
                if(bean.getVerify_status()==0){
                    CheckingActivity.startActivity(KaoqinSelectBabyActivity.this);
                }else if(bean.getVerify_status()==1){
                    // With status 1, a false result from TimeUtil.equalTime on the expiry time
                    // opens the current attendance screen; a true result opens the pay screen.
                    if(!TimeUtil.equalTime(bean.getExpiry_time())){
                        BabyCurrentKaoqinActivity.startActivity(KaoqinSelectBabyActivity.this,bean.getId() + "",bean.getClass_id() + ""
                       , bean.getKid() + "",bean.getName(),bean.getPicture(),bean.getClass_name(),bean.getTeacher_name());
                    }else{
                        //支付
                        VipPayActivity.startActivity(KaoqinSelectBabyActivity.this,new StringBuilder().append( bean.getId()).toString(),bean.getPicture(),bean.getName());

                    }
                }else if(bean.getVerify_status()==2){
                    AgainSubmitCheckActivity.startActivity(KaoqinSelectBabyActivity.this,bean.getFid());
                }
            }
        });

        View inflate;
        // Login state is read when initData runs. Logged-in users get an empty view with a button
        // to submit a check; others get one with a button to log in.
        if(MyApplication.getInstance().isLogin()){
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_baby_empty_view, null);
            inflate.findViewById(R.id.tv_submint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitCheckActivity.startActivity(KaoqinSelectBabyActivity.this);
                }
            });
        }else{
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_notlogin_view, null);
            inflate.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startActivity(KaoqinSelectBabyActivity.this,true);
                }
            });
        }

        adapter.setEmptyView(inflate);
        getBabyList();
    }

    private void getBabyList() {
        Map<String, String> paramMap = new HashMap<>();
        showProgressBar(true);
        // The request carries no parameters; the map stays empty.
        Okhttp.postString(true, ConstantUrl.GET_ALL_BABY_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                // The progress bar is hidden first, so it also disappears when parsing fails.
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        // data is parsed as a list of BabyBean, and the items are appended to
                        // babyBeens before the adapter is refreshed.
                        ArrayList<BabyBean> bobyBeen = JsonUtil.json2beans(data, BabyBean.class);
                        babyBeens.addAll(bobyBeen);
                        notifyDataSetChanged();
                    } else {
                        // A non-zero code shows the server's msg text as a toast and leaves the
                        // list unchanged.
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Only a non-empty list is passed to the adapter, so with no babies the empty view chosen in
     * initData stays visible.
     */
    public void notifyDataSetChanged() {
        if (babyBeens.size() != 0) {
            adapter.setNewData(babyBeens);
        }
    }


    /**
     * Needs no extras, since everything this screen shows comes from the server.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, KaoqinSelectBabyActivity.class));
    }
}
