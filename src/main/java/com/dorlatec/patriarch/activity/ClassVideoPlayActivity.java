/*
 * initView reads the video's id, kid, url and title from the intent, and initData needs them: it
 * starts the player with url and title, sets up the comment list and loads the comments. Both
 * server calls send kid as a separate argument to Okhttp.postString along with a map holding id
 * and type "2", and each successful reply changes reviewDatas, the one list the adapter is handed.
 * onDestroy stops every GSY player once the screen goes away.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.VideoReviewListAdapter;
import com.dorlatec.patriarch.bean.ReviewBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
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
 * Plays one class video and shows its comments below it, newest first, with a box to add one.
 * Comments go to the same calls as a class picture's, with type 2 (video).
 */
public class ClassVideoPlayActivity extends BaseSwipeActivity {
    @InjectView(R.id.video_player)
    NormalGSYVideoPlayer video_player;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.et_review_input)
    EditText et_review_input;

    /**
     * The video's id, sent as "id" with both the load and the send call.
     */
    private String id;
    /**
     * Passed to every Okhttp.postString call here as its own argument, apart from the parameter
     * map.
     */
    private String kid;
    private String url;
    private String title;
    private VideoReviewListAdapter adapter;
    /**
     * Shared by both callbacks: a load replaces its contents and a send inserts at index 0, and
     * the adapter is given this same list object each time.
     */
    private ArrayList<ReviewBean> reviewDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_video_play;
    }

    @Override
    protected void initView() {
        // A missing extra comes back as null and is used as it is.
        id = getIntent().getStringExtra("id");
        kid = getIntent().getStringExtra("kid");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initTopBarForLeftGray(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Playback starts as soon as the screen opens, before the comments have loaded.
        video_player.setUp(url, true, title);
        video_player.startPlayLogic();

        tv_title.setText("评论区:");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoReviewListAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 8)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        // Called after setAdapter, so the reply's setNewData has an adapter to fill.
        getAllReview();
    }

    private void getAllReview() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        paramMap.put("type", "2");
        Okhttp.postString(true, kid, ConstantUrl.GET_REVIEW_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        // If "data" is absent, optJSONObject gives null and this line throws; the
                        // catch only logs it, so the old comments stay.
                        String commentData = result_json.optJSONObject("data").optString("commentData");
                        ArrayList<ReviewBean> reviewBeen = JsonUtil.json2beans(commentData, ReviewBean.class);
                        // Clearing and refilling keeps the same list object that the adapter holds
                        // and that the send callback inserts into.
                        reviewDatas.clear();
                        reviewDatas.addAll(reviewBeen);
                        adapter.setNewData(reviewDatas);
                    } else {
                        // A non-zero code shows the server's msg and leaves the list unchanged.
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.iv_send_review)
    public void iv_send_review() {
        // Trimming makes whitespace-only input count as empty: "  " becomes "", a toast is shown
        // and no request is sent.
        String content = et_review_input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("评论内容不能为空");
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        paramMap.put("content", content);
        paramMap.put("type", "2");
        Okhttp.postString(true, kid, ConstantUrl.SEND_REVIEW_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        // The box is cleared only after the server accepts, so a failed send keeps
                        // the text for another try.
                        et_review_input.setText("");
                        // The reply's data is read as the stored comment, so the new row shows
                        // what the server returned, not the local text.
                        ReviewBean reviewBean = JsonUtil.json2pojo(result_json.optString("data"), ReviewBean.class);
                        // The new comment goes on top, where the newest are.
                        reviewDatas.add(0, reviewBean);
                        adapter.setNewData(reviewDatas);
                        // Scrolls to the top, where the new comment was just inserted.
                        recyclerview.smoothScrollToPosition(0);
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases all GSY players, so the sound does not continue
        // after the screen closes.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * pic is not shown (the video list passes it empty); title is the video's file name.
     */
    public static void startActivity(Context context, String id, String kid, String url, String pic, String title) {
        // The keys match what initView reads back; pic is taken as an argument but not stored.
        context.startActivity(new Intent(context, ClassVideoPlayActivity.class)
                .putExtra("id", id)
                .putExtra("kid", kid)
                .putExtra("url", url)
                .putExtra("title", title));
    }
}
