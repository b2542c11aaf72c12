/*
 * Shows one homework item, whose id arrives as the "job_id" intent extra. initData wires a picture
 * list adapter and then posts that id to the details endpoint. On a success code, the response's
 * data object fills the title, the content and the formatted time, and its picture URLs are
 * appended to the list the adapter shares, which is then refreshed. A failure code or a network
 * error shows a toast instead.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.zj.public_lib.view.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class JobDetailsActivity extends BaseSwipeActivity {
    @InjectView(R.id.listview)
    ScrollListView listview;
    @InjectView(R.id.tv_content)
    TextView tv_content;
    @InjectView(R.id.tv_time)
    TextView tv_time;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    /**
     * The same list object is handed to PicAdapter, so appending here and then calling
     * notifyDataSetChanged is how pictures reach the screen.
     */
    private ArrayList<JobDetailsBean.UrlBean> picDatas = new ArrayList<>();
    private PicAdapter picAdapter;
    private String job_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_details;
    }

    @Override
    protected void initView() {
        // Filled from the extra that startActivity puts, and sent as the homework_id request
        // parameter.
        job_id = getIntent().getStringExtra("job_id");
        initTopBarForLeftGray("作业详情");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        picAdapter = new PicAdapter(this, picDatas);
        listview.setAdapter(picAdapter);
        getDetails();
    }


    private void getDetails() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("homework_id", job_id);
        // Both callback paths, error and response, hide this progress bar again.
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.JOB_DETAILS_URL, paramMap, new Okhttp.CallBac() {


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
                    int status = result_json.optInt("code");
                    // Code 0 means success here, and any other code shows the server's msg field.
                    // A missing code also reads as 0, because optInt defaults to 0.
                    if (status == 0) {
                        String data = result_json.optString("data");

                        // A null bean leaves the views untouched and shows no message.
                        JobDetailsBean bean = JsonUtil.json2pojo(data, JobDetailsBean.class);
                        if (bean != null) {
                            tv_title.setText(bean.getTitle());
                            tv_content.setText(bean.getContent());
                            tv_time.setText(TimeUtil.getJobDate(bean.getCreated_at()));
                            // Appends to whatever the list holds, and getDetails runs once from
                            // initData, so the list starts empty. A null url list makes addAll
                            // throw into the catch below, which only logs it.
                            picDatas.addAll(bean.getUrl());
                            if (picDatas.size() != 0) {
                                picAdapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (picDatas.size() != 0) {
                        picAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Entry point for other screens. For example, JobRecordActivity passes the clicked record's id
     * converted to a string.
     */
    public static void startActivity(Context context,String job_id) {
        context.startActivity(new Intent(context, JobDetailsActivity.class).putExtra("job_id", job_id));
    }

    /**
     * Renders each picture URL into an item_job_pic row. Being a static nested class, it holds no
     * reference to the activity and reads only the list it was given at construction.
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
        public void onInitView(View parent, int position) {
            // Indexes the shared list directly, so position must stay within picDatas, which the
            // base adapter was given as the same list.
            ImageView iv_pic = get(parent, R.id.iv_pic);
            ImageLoader.display(context, beans.get(position).getPicurl(), iv_pic);
        }
    }
}
