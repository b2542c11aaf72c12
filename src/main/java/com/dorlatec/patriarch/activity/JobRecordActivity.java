/*
 * Lists the homework records of one class, whose id comes from the "class_id" extra. initData sets
 * up a linear RecyclerView with spacing and a JobRecordAdapter, registers a click that opens
 * JobDetailsActivity for the tapped record, and then posts the class id to the record endpoint. A
 * success code turns the data array into beans appended to recordDatas, which notifyDataSetChanged
 * hands to the adapter. Other codes and network errors show a toast.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.JobRecordAdapter;
import com.dorlatec.patriarch.bean.JobRecordBean;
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

public class JobRecordActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ArrayList<JobRecordBean> recordDatas = new ArrayList<>();
    private JobRecordAdapter adapter;
    private String class_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_record;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("作业记录");
        class_id = getIntent().getStringExtra("class_id");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JobRecordAdapter();
        // Item spacing is 8dp, converted to pixels for this screen's density.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 8)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data, which is recordDatas after setNewData. The id
                // becomes a string by concatenation with an empty string.
                JobRecordBean bean = (JobRecordBean) adapter.getData().get(position);
                JobDetailsActivity.startActivity(JobRecordActivity.this,""+bean.getId());
            }
        });
        getRecordList();
    }


    private void getRecordList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("class_id", class_id);
        // Sent as the fixed value "0" on every request.
        paramMap.put("type", "0");
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.JOB_RECORD_URL, paramMap, new Okhttp.CallBac() {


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
                    // optInt yields 0 when code is absent, which takes the success branch.
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");

                        ArrayList<JobRecordBean> beens = JsonUtil.json2beans(data, JobRecordBean.class);

                        // The returned list is appended as is. A null list makes addAll throw into
                        // the catch, which only logs it and leaves the screen unchanged.
                        recordDatas.addAll(beens);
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
     * Only a non-empty list is handed over, so an empty result keeps whatever the adapter showed
     * before. setNewData receives the same recordDatas instance each time.
     */
    public void notifyDataSetChanged() {
        if (recordDatas.size() != 0) {
            adapter.setNewData(recordDatas);
        }
    }

    public static void startActivity(Context context, String class_id) {
        context.startActivity(new Intent(context, JobRecordActivity.class).putExtra("class_id", class_id));
    }
}
