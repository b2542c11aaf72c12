/*
 * Lists a student's attendance records, one entry per item of the server reply. initView reads
 * student_id and kid from the extras set by startActivity. initData sets up the RecyclerView, its
 * adapter, and an empty view whose button opens the check submission screen, then requests the
 * list. getKaoqinRecordList turns each JSON item into a KaoqinRecordBean with its type and time.
 * It adds morning and afternoon details for type 1, or leave details for type 3.
 * notifyDataSetChanged then hands the filled list to the adapter.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.KaoqinRecordAdapter;
import com.dorlatec.patriarch.bean.KaoqinRecordBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class KaoqinRecordActivity extends BaseSwipeActivity {


    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private KaoqinRecordAdapter adapter;
    /**
     * Shared with the adapter from construction and later passed to setNewData; records are
     * appended here as they are parsed.
     */
    private ArrayList<KaoqinRecordBean> kaoqinRecordDatas = new ArrayList<>();

    private String student_id;
    private String kid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kaoqin_record;
    }

    @Override
    protected void initView() {

        initTopBarForLeftGray("考勤记录");
        student_id = getIntent().getStringExtra("student_id");
        kid = getIntent().getStringExtra("kid");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KaoqinRecordAdapter(kaoqinRecordDatas);
        // Adds 10 dp of spacing between items, converted to pixels for the current screen density.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this,10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);

        // Inflated with no parent and handed to the adapter, which shows it while the list holds
        // no records.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_baby_empty_view, null);
        inflate.findViewById(R.id.tv_submint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitCheckActivity.startActivity(KaoqinRecordActivity.this);
            }
        });
        adapter.setEmptyView(inflate);

        getKaoqinRecordList();
    }



    private void getKaoqinRecordList() {
        Map<String, String> paramMap = new HashMap<>();
        showProgressBar(true);
        paramMap.put("student_id", student_id);
        // kid is passed to the request alongside the URL, while student_id travels in the form
        // parameters.
        Okhttp.postString(true, kid, ConstantUrl.GET_ALL_KAOQIN_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                // The progress bar is hidden before parsing, so it also disappears when the reply
                // fails to parse.
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        JSONArray data_array = result_json.optJSONArray("data");
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject jsonObject = data_array.getJSONObject(i);
                            // The type decides which nested detail object, if any, is read for
                            // this record.
                            int type = jsonObject.optInt("type");
                            String time = jsonObject.optString("time");
                            KaoqinRecordBean bean = new KaoqinRecordBean();
                            bean.setType(type);
                            bean.setTime(time);
                            if(type==1){
                                // optString returns an empty string when data is absent, so the
                                // nested object is only read when something is there.
                                if(!TextUtils.isEmpty(jsonObject.optString("data"))){
                                    JSONObject data_in = jsonObject.getJSONObject("data");
                                    String amData = data_in.optString("AMData");
                                    String pmData = data_in.optString("PMData");
                                    // An empty string or an empty JSON array for a half-day means
                                    // no record, and that half is left null.
                                    if(!TextUtils.isEmpty(amData)&&!"[]".equals(amData)){
                                        KaoqinRecordBean.AMbean aMbean = JsonUtil.json2pojo(amData, KaoqinRecordBean.AMbean.class);
                                        bean.setaMbean(aMbean);
                                    }else{
                                        bean.setaMbean(null);
                                    }
                                    if(!TextUtils.isEmpty(pmData)&&!"[]".equals(pmData)){
                                        KaoqinRecordBean.PMbean pMbean = JsonUtil.json2pojo(pmData, KaoqinRecordBean.PMbean.class);
                                        bean.setpMbean(pMbean);
                                    }else{
                                        bean.setpMbean(null);
                                    }
                                }else{
                                bean.setaMbean(null);
                                bean.setpMbean(null);
                                }


                            }else if(type==2){

                            }else if(type==3){//请假
                                // Leave records carry their details under LEData. The same empty
                                // and empty-array checks decide whether a LeaveBean is set.
                                if(!TextUtils.isEmpty(jsonObject.optString("data"))){
                                    JSONObject data_in = jsonObject.getJSONObject("data");
                                    String leaData = data_in.optString("LEData");
                                    if(!TextUtils.isEmpty(leaData)&&!"[]".equals(leaData)){
                                        KaoqinRecordBean.LeaveBean leaveBean = JsonUtil.json2pojo(leaData, KaoqinRecordBean.LeaveBean.class);
                                        bean.setLeaveBean(leaveBean);
                                    }else{
                                        bean.setLeaveBean(null);
                                    }
                                }else{
                                    bean.setLeaveBean(null);
                                }
                            }
                            // Every item is added whatever its type; types other than 1 and 3 keep
                            // only their type and time.
                            kaoqinRecordDatas.add(bean);
                        }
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
     * Pushes the list to the adapter only when it holds at least one record, so an empty reply
     * leaves the empty view in place.
     */
    public void notifyDataSetChanged() {
        if (kaoqinRecordDatas.size() != 0) {
            adapter.setNewData(kaoqinRecordDatas);
        }
    }


    /**
     * Note the argument order: kid comes before student_id. Both are read back in initView.
     */
    public static void startActivity(Context context, String kid,String student_id) {
        context.startActivity(new Intent(context, KaoqinRecordActivity.class).putExtra("student_id", student_id)
                .putExtra("kid", kid));
    }

}
