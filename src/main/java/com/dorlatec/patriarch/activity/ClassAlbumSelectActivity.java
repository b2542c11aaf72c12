/*
 * Lists the babies returned by the server so one can be picked for the class album. initData sets
 * up a linear list with an empty view chosen by login state, then getBabyList posts an empty
 * parameter map to the all-babies URL. Beans from a successful reply (code 0) are appended to
 * babyBeens and passed to the adapter. A tap routes by the baby's verify status to the checking
 * screen, a payment screen, the class album manager or a resubmission screen.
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
import com.dorlatec.patriarch.adapter.ClassAlbumSelectAdapter;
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

public class ClassAlbumSelectActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private ClassAlbumSelectAdapter albumSelectAdapter;
    private ArrayList<BabyBean> babyBeens =new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_album_select_baby;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("选择宝宝");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        albumSelectAdapter = new ClassAlbumSelectAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 10)));
        albumSelectAdapter.openLoadAnimation();
        recyclerview.setAdapter(albumSelectAdapter);

        albumSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing by verify_status: 0 opens CheckingActivity, 1 checks the expiry time, 2
                // opens AgainSubmitCheckActivity with the fid, and any other value does nothing.
                BabyBean bean = (BabyBean)adapter.getData().get(position);
                if(bean.getVerify_status()==0){
                    CheckingActivity.startActivity(ClassAlbumSelectActivity.this);
                }else if(bean.getVerify_status()==1){
                    // When TimeUtil.equalTime returns true for the expiry time, VipPayActivity
                    // opens with the baby's id, picture and name; otherwise
                    // ClassAlbumManageActivity opens with class_id, kid and class_name, which it
                    // reads back as extras.
                    if (TimeUtil.equalTime(bean.getExpiry_time())) {//过期

                        VipPayActivity.startActivity(ClassAlbumSelectActivity.this, bean.getId() + "", bean.getPicture(), bean.getName());

                    } else {//正常
                        ClassAlbumManageActivity.startActivity(ClassAlbumSelectActivity.this,bean.getClass_id()+"",bean.getKid()+"",bean.getClass_name());

                    }
                }else if(bean.getVerify_status()==2){
                   AgainSubmitCheckActivity.startActivity(ClassAlbumSelectActivity.this,bean.getFid());
                }
            }
        });

        // The empty view is chosen once, from the login state when initData runs: logged in shows
        // the submit prompt, otherwise the login prompt.
        View emptyView;
        if (MyApplication.getInstance().isLogin()) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.layout_baby_empty_view, null);
            emptyView.findViewById(R.id.tv_submint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitCheckActivity.startActivity(ClassAlbumSelectActivity.this);
                }
            });

        } else {
            emptyView = LayoutInflater.from(this).inflate(R.layout.layout_notlogin_view, null);
            emptyView.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startActivity(ClassAlbumSelectActivity.this,true);
                }
            });
        }

        // The adapter shows this view while it has no items, which lasts until a non-empty reply
        // arrives.
        albumSelectAdapter.setEmptyView(emptyView);

        getBabyList();
    }


    private void getBabyList() {
        // The map stays empty: the request carries no parameters of its own.
        Map<String, String> paramMap = new HashMap<String, String>();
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
                JSONObject result_json;
                try {
                    result_json = new JSONObject(response);
                    // A missing code reads as 0 and counts as success; other codes show the
                    // server's msg.
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<BabyBean> bobyBeen = JsonUtil.json2beans(data, BabyBean.class);
                        babyBeens.addAll(bobyBeen);
                        notifyDataSetChanged();
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, leaving the list and the screen unchanged.
                    e.printStackTrace();
                }

            }

        });
    }

    public void notifyDataSetChanged() {

        // An empty reply is not forwarded, so the adapter stays empty and keeps showing the empty
        // view.
        if (babyBeens.size() != 0) {
            albumSelectAdapter.setNewData(babyBeens);
        }
    }


    /**
     * Needs no extras; everything shown comes from the request.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ClassAlbumSelectActivity.class));
    }
}
