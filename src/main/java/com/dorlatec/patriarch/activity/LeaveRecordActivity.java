/*
 * Shows one student's leave records in a list. initView sets the title bar and reads student_id
 * and kid from the intent. initData sets up the RecyclerView and adapter, then calls
 * getleaveRecordList, which needs those two values already read. That method posts student_id with
 * kid, appends the parsed records to leaveRecordDatas and hands the list to the adapter through
 * notifyDataSetChanged.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.LeaveRecordAdapter;
import com.dorlatec.patriarch.bean.LeaveRecordBean;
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

public class LeaveRecordActivity extends BaseSwipeActivity {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Holds every record received. notifyDataSetChanged passes this same list to the adapter.
     */
    private ArrayList<LeaveRecordBean> leaveRecordDatas = new ArrayList<>();
    private LeaveRecordAdapter adapter;
    private String student_id;
    private String kid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_record;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("请假记录");
        student_id =getIntent().getStringExtra("student_id");
        kid =getIntent().getStringExtra("kid");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter starts with no data and is filled only after the request returns.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeaveRecordAdapter();
        // dip2px converts 8 dp into pixels for the current screen density before the value reaches
        // MyDecoration.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 8)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        getleaveRecordList();
    }

    private void getleaveRecordList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("student_id",student_id);
        showProgressBar(true);
        // Only student_id is sent in the body. kid goes as a separate argument to
        // Okhttp.postString.
        Okhttp.postString(true, kid, ConstantUrl.GET_ALL_LEAVE_RECORD_URL, paramMap,new Okhttp.CallBac(){
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
                // Each path hides the progress bar before handling the result, so the spinner does
                // not remain after a failure.
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int code) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status_code = result_json.optInt("code");
                    if (status_code == 0) {
                        String data = result_json.optString("data");
                        // The "data" field is parsed as a list of LeaveRecordBean. Any parse
                        // failure falls through to the catch below, leaving the list as it was.
                        ArrayList<LeaveRecordBean> leaveRecordBeen = JsonUtil.json2beans(data, LeaveRecordBean.class);
                        leaveRecordDatas .addAll(leaveRecordBeen);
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
     * With zero records, setNewData is skipped and the adapter keeps its initial empty state.
     */
    public void notifyDataSetChanged() {
        if (leaveRecordDatas.size() != 0) {
            adapter.setNewData(leaveRecordDatas);
        }
    }

    /**
     * The arguments come in the order kid, student_id, which is how LeaveActivity calls this
     * method.
     */
    public static void startActivity(Context context,String kid,String student_id){
        context.startActivity(new Intent(context,LeaveRecordActivity.class)
                .putExtra("student_id",student_id)
                .putExtra("kid",kid));
    }


}
