/*
 * Shows a class's current homework (title, text, date and pictures), or a no-homework panel when
 * there is none. initView reads the launch extras written by startActivity and sets up the header,
 * whose right-hand text opens the homework record list for the same class_id. initData connects
 * PicAdapter to picDatas and calls getDetails, which posts class_id with type 1 and fills the
 * views from the first item of the reply. picDatas is shared by reference with the adapter, so
 * pictures reach the list by being added to it and then notifying the adapter.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.JobDetailsBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.TimeUtil;
import com.zj.public_lib.view.HeaderLayout;
import com.zj.public_lib.view.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class JobStatusActivity extends BaseSwipeActivity {

    @InjectView(R.id.listview)
    ScrollListView listview;

    @InjectView(R.id.tv_content)
    TextView tv_content;

    @InjectView(R.id.tv_time)
    TextView tv_time;


    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.ll_no_job)
    LinearLayout ll_no_job;

    @InjectView(R.id.ll_yet_job)
    LinearLayout ll_yet_job;

    private String student_id;
    private String class_id;
    private String kid;
    private String student_name;
    private String head_pic;
    private String class_name;
    private String teacher_name;

    /**
     * Backing list of the picture adapter. The same instance is handed to PicAdapter, so it must
     * be changed in place and never reassigned.
     */
    private ArrayList<JobDetailsBean.UrlBean> picDatas = new ArrayList<>();

    private PicAdapter picAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_status;
    }

    @Override
    protected void initView() {
        // These keys must match the ones startActivity writes below; a missing extra reads as
        // null.
        student_id = getIntent().getStringExtra("student_id");
        class_id = getIntent().getStringExtra("class_id");
        student_name = getIntent().getStringExtra("student_name");
        head_pic = getIntent().getStringExtra("head_pic");
        class_name = getIntent().getStringExtra("class_name");
        teacher_name = getIntent().getStringExtra("teacher_name");
        kid = getIntent().getStringExtra("kid");

        initTopBarForRightTextGray("今日作业", "作业记录", new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                JobRecordActivity.startActivity(JobStatusActivity.this, class_id);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter must exist before getDetails runs, because the reply handler calls
        // notifyDataSetChanged on it.
        picAdapter = new PicAdapter(this, picDatas);
        listview.setAdapter(picAdapter);
        getDetails();
    }

    private void getDetails() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("class_id", class_id);
        paramMap.put("type", "1");
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.JOB_RECORD_URL, paramMap, new Okhttp.CallBac() {


            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        // An empty data field and an empty JSON array both mean no homework, so
                        // only the no-job panel is shown.
                        if(TextUtils.isEmpty(data)||"[]".equals(data)){
                            ll_no_job.setVisibility(View.VISIBLE);
                            ll_yet_job.setVisibility(View.GONE);
                        }else{
                            ll_yet_job.setVisibility(View.VISIBLE);
                            ll_no_job.setVisibility(View.GONE);
                            // Only the first parsed item is displayed. A null or empty result
                            // returns early, leaving the homework panel visible with its text
                            // unset.
                            ArrayList<JobDetailsBean> jobDetailsBeen = JsonUtil.json2beans(data, JobDetailsBean.class);
                            if(jobDetailsBeen==null||jobDetailsBeen.size()==0){
                                return;
                            }
                            JobDetailsBean bean = jobDetailsBeen.get(0);
                            if(bean!=null){
                                tv_title.setText(bean.getTitle());
                                tv_content.setText(bean.getContent());
                                tv_time.setText(TimeUtil.getJobDate(bean.getCreated_at()));
                                // Pictures are appended to the shared list, and the adapter is
                                // notified only when at least one exists.
                                picDatas.addAll(bean.getUrl());
                                if(picDatas.size()!=0){
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }else {
                        showToast(result_json.optString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure after pictures were added still refreshes the list, so the
                    // pictures added before the error are shown.
                    if (picDatas.size() != 0) {
                        picAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Extras are stored under the same keys initView reads. The argument order is student_id,
     * class_id, kid, then the student name, picture, class name and teacher name.
     */
    public static void startActivity(Context context,String student_id,String class_id,String kid,String student_name, String head_pic, String class_name, String teacher_name) {
        context.startActivity(new Intent(context, JobStatusActivity.class).putExtra("kid",kid)
                .putExtra("class_id",class_id)
                .putExtra("head_pic",head_pic)
                .putExtra("student_name",student_name)
                .putExtra("class_name",class_name)
                .putExtra("teacher_name",teacher_name)
                .putExtra("student_id", student_id));
    }

    /**
     * Binds each row of the picture list: every position shows one picture, loaded by URL into
     * iv_pic of item_job_pic.
     */
    static class PicAdapter extends BaseArrayListAdapter {

        private ArrayList<JobDetailsBean.UrlBean> beans;

        public PicAdapter(Context context, ArrayList<JobDetailsBean.UrlBean> beans) {
            super(context, beans);
            this.beans = beans;
        }

        @Override
        public int getContentView() {
            return R.layout.item_job_pic;
        }

        @Override
        public void onInitView(View convertView, int position) {

            ImageView iv_pic = get(convertView, R.id.iv_pic);
            // beans is the activity's picDatas list, so position indexes the pictures in the order
            // they were added.
            ImageLoader.display(context, beans.get(position).getPicurl(), iv_pic);
        }
    }
}
