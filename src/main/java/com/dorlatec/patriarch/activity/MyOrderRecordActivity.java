/*
 * Lists order records fetched from the server. initData sets up a vertical list with an
 * OrderRecordAdapter and item spacing, then calls getOrderRecordList. That method posts an empty
 * parameter map to the order record URL; a code of 0 parses the data array into OrderRecordBean
 * objects, appends them to orderRecordDatas and hands the list to the adapter through
 * notifyDataSetChanged. Any other code shows the server's msg, and a failed request shows the
 * error's display message.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.OrderRecordAdapter;
import com.dorlatec.patriarch.bean.OrderRecordBean;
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

public class MyOrderRecordActivity extends BaseSwipeActivity {
    private OrderRecordAdapter adapter;
    private ArrayList<OrderRecordBean> orderRecordDatas = new ArrayList<>();
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_record;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("我的订单");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderRecordAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        getOrderRecordList();
    }

    private void getOrderRecordList() {
        Map<String, String> paramMap = new HashMap<>();
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.ORDER_RECORD_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int code) {
                // The progress bar is hidden before parsing, so an exception inside the try block
                // cannot leave it visible.
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<OrderRecordBean> orderRecordBeen = JsonUtil.json2beans(data, OrderRecordBean.class);

                        // Appends rather than replaces, so the list grows with each successful
                        // reply; initData triggers the only one.
                        orderRecordDatas.addAll(orderRecordBeen);
                        notifyDataSetChanged();
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A parsing failure is only printed, and the screen keeps whatever it showed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only a non-empty list is pushed to the adapter. An empty reply leaves it with no data.
     */
    public void notifyDataSetChanged() {
        if (orderRecordDatas.size() != 0) {
            adapter.setNewData(orderRecordDatas);
        }

    }

    /**
     * Opens the screen without extras.
     */
    public static void startActivity(Context context) {

        context.startActivity(new Intent(context, MyOrderRecordActivity.class));
    }
}
