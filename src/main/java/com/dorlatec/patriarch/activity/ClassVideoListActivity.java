/*
 * Shows the videos of one video set and opens a player for the tapped video. startActivity passes
 * title and vid; initView reads both and puts the title in the top bar, and initData builds the
 * list and calls getVideoList. That request sends vid with cate fixed at "1", and a response with
 * code 0 is parsed into vedioDatas and handed to the adapter; other codes show the server's msg. A
 * tap forwards the item's id, kid, url and quondam_name to ClassVideoPlayActivity.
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
import com.dorlatec.patriarch.adapter.ClassVideoListAdapter;
import com.dorlatec.patriarch.bean.ClassVideoListBean;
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
 * @desc 班级视频列表
 */
public class ClassVideoListActivity extends BaseSwipeActivity {

    /**
     * Set from the launch intent in initView; vid is the only value identifying which set
     * getVideoList loads.
     */
    private String vid;
    private String title;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ClassVideoListAdapter adapter;
   /**
    * Emptied at the start of each request and refilled from the response.
    */
   private ArrayList<ClassVideoListBean> vedioDatas = new ArrayList<ClassVideoListBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_video_list;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        vid = getIntent().getStringExtra("vid");
        initTopBarForLeftGray(title+"  视频集");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new ClassVideoListAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 8)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassVideoListBean bean = (ClassVideoListBean) adapter.getData().get(position);
                // id and kid become strings by concatenation with an empty string, and the fourth
                // argument is always an empty string.
                ClassVideoPlayActivity.startActivity(ClassVideoListActivity.this,""+bean.getId(),""+bean.getKid(),bean.getUrl(),"",bean.getQuondam_name());
            }
        });
        getVideoList();
    }

    /**
     * 获取视频集列表
     */

    private void getVideoList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vid", vid);
        paramMap.put("cate", "1");
        showProgressBar(true);
        // Clearing here means a second call starts from an empty list instead of appending to the
        // previous results.
        vedioDatas.clear();
        Okhttp.postString(true,ConstantUrl.GET_VIDEO_IN_LIST_URL, paramMap, new Okhttp.CallBac() {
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
                    // A missing code reads as 0 through optInt, so it is handled as success.
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<ClassVideoListBean> videos = JsonUtil.json2beans(data, ClassVideoListBean.class);
                        vedioDatas.addAll(videos);
                        notifyDataSetChanged();
                    } else {

                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; no message reaches the user.
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Skips empty results, so an empty set never replaces what the adapter already shows.
     */
    public void notifyDataSetChanged() {
        if (vedioDatas.size() != 0)
            adapter.setNewData(vedioDatas);

    }

    public static void startActivity(Context context, String title, String vid) {
        context.startActivity(new Intent(context, ClassVideoListActivity.class)
                .putExtra("vid",vid)
                .putExtra("title", title)
        );
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
