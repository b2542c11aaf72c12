/*
 * initView takes student_id and kid from the intent. initData sets up the list and its empty view,
 * then calls getMorningCheckRecord, which posts student_id with kid under a progress bar. The
 * reply's data array is turned into MorningCheckRecordBean rows one by one: type and time are
 * copied, and for a check day the nested item object is parsed too. The rows are then handed to
 * the adapter.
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
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.MorningCheckRecordAdapter;
import com.dorlatec.patriarch.bean.MorningCheckRecordBean;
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

/**
 * A student's past morning checks, one row per day: type 1 a check with its items, 2 a rest day,
 * anything else a leave day.
 */
public class MorningCheckRecordActivity extends BaseSwipeActivity {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MorningCheckRecordAdapter adapter;
    private ArrayList<MorningCheckRecordBean> recordDatas = new ArrayList<>();

    private String student_id;
    private String kid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_morning_check_record;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("晨检记录");
        // Both extras are read here for the request made in initData; a missing one is null.
        student_id = getIntent().getStringExtra("student_id");
        kid = getIntent().getStringExtra("kid");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MorningCheckRecordAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无晨检记录");
        adapter.setEmptyView(emptyView);
        getMorningCheckRecord();
    }

    private void getMorningCheckRecord() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("student_id", student_id);
        showProgressBar(true);
        // This overload takes kid as a separate argument, as the class-video calls do.
        Okhttp.postString(true, kid, ConstantUrl.GET_CURRENT_MORCHECK_RECORD_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                hideProgressBar();
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        // A missing or non-array "data" gives null, which the loop condition
                        // treats as zero rows, so the list is cleared and shown empty.
                        JSONArray data_array = result_json.optJSONArray("data");
                        recordDatas.clear();
                        for (int i = 0; data_array != null && i < data_array.length(); i++) {
                            // getJSONObject throws on an element that is not an object; the catch
                            // then skips setNewData for the whole reply.
                            JSONObject jsonObject = data_array.getJSONObject(i);
                            MorningCheckRecordBean bean = new MorningCheckRecordBean();
                            // A missing type reads as 0, so that row counts as neither a check nor
                            // a rest day.
                            bean.setType(jsonObject.optInt("type"));
                            bean.setTime(jsonObject.optString("time"));
                            // Only a check day carries items: data {"inspect_data":[...]}.
                            JSONObject data_in = jsonObject.optJSONObject("data");
                            // Items are parsed only when type is 1, data is an object and
                            // inspect_data is non-empty; a rest day, a leave day or a check
                            // without items keeps a null item record.
                            if (bean.getType() == 1 && data_in != null
                                    && !TextUtils.isEmpty(data_in.optString("inspect_data"))) {
                                // The whole data object is passed, not just inspect_data, so the
                                // bean is read from the object that holds the array.
                                bean.setItemRecordbean(JsonUtil.json2pojo(data_in.toString(),
                                        MorningCheckRecordBean.ItemRecordbean.class));
                            }
                            recordDatas.add(bean);
                        }
                        adapter.setNewData(recordDatas);
                    } else {
                        // A non-zero code shows the server's msg and leaves the list untouched.
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * kid comes before student_id in the arguments, the reverse of the order the extras are put.
     */
    public static void startActivity(Context context, String kid, String student_id) {
        context.startActivity(new Intent(context, MorningCheckRecordActivity.class)
                .putExtra("student_id", student_id)
                .putExtra("kid", kid));
    }
}
