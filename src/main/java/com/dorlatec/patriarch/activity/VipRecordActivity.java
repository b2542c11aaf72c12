/*
 * Shows VIP purchase records in a vertical list. initData sets up the list and its adapter, then
 * posts an empty parameter map to the record endpoint. A response with code 0 is parsed into
 * beans, appended to vipRecordDatas and handed to the adapter, while any other code shows the
 * server message. startActivity opens the screen without extras.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.VipRecordAdapter;
import com.dorlatec.patriarch.bean.VipRecordBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class VipRecordActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private VipRecordAdapter adapter;
    private ArrayList<VipRecordBean> vipRecordDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_record;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("会员记录");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipRecordAdapter();
        // Adds 8 dp of spacing between record rows, and the load animation is turned on before the
        // adapter is attached.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 8)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        getVipRecordList();
    }

    private void getVipRecordList() {
        // The map stays empty, so no parameters are posted.
        Map<String, String> paramMap = new HashMap<>();
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.VIP_RECORD_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                // An error shows the failure message and then hides the progress bar; a response
                // hides the bar before parsing.
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int code) {
                hideProgressBar();
                try{
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    // Only code 0 is parsed. A parse failure only prints the stack trace, so the
                    // list stays as it was.
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<VipRecordBean> vipRecordBeen = JsonUtil.json2beans(data, VipRecordBean.class);
                        vipRecordDatas.addAll(vipRecordBeen);
                        notifyDataSetChanged();
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
    }

    public void notifyDataSetChanged() {
        // An empty list leaves the adapter untouched, so a response with no records keeps whatever
        // the adapter already held, which on the first load is nothing.
        if (vipRecordDatas.size() != 0) {
            adapter.setNewData(vipRecordDatas);
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, VipRecordActivity.class));
    }
}
