/*
 * initData sets up the list and its empty view, then getLoveRecordList posts an empty parameter
 * map under a progress bar. On code 0, the data array replaces loveRecordDatas and is handed to
 * the adapter; otherwise the server's msg is shown. This call uses the Okhttp.postString overload
 * that takes no kid.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.LoveRecordAdapter;
import com.dorlatec.patriarch.bean.LoveRocordBean;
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

/**
 * Lists the love points the user's family gained and spent, with no request parameters.
 */
public class LoveRecordActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private LoveRecordAdapter adapter;
    /**
     * Kept by the activity and cleared before each fill, so the adapter gets the same list object
     * on every reply.
     */
    private ArrayList<LoveRocordBean> loveRecordDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_love_record;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("爱心值记录");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoveRecordAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 1)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        // The adapter shows this view while its data is empty, for example when the server returns
        // an empty array.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无爱心值记录");
        adapter.setEmptyView(emptyView);
        getLoveRecordList();
    }

    private void getLoveRecordList() {
        Map<String, String> paramMap = new HashMap<>();
        // The bar is hidden first in both callbacks, before any parsing, so a reply that fails to
        // parse does not leave it on screen.
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.LOVE_RECORD_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                hideProgressBar();
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        // "data" is read as a string holding the JSON array, and json2beans turns
                        // it into rows.
                        ArrayList<LoveRocordBean> beans = JsonUtil.json2beans(data, LoveRocordBean.class);
                        loveRecordDatas.clear();
                        loveRecordDatas.addAll(beans);
                        adapter.setNewData(loveRecordDatas);
                    } else {
                        // A non-zero code shows msg and keeps whatever rows were there.
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A reply that fails to parse is only logged; no toast is shown and the list
                    // is unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoveRecordActivity.class));
    }
}
