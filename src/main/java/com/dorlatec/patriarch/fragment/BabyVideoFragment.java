/*
 * Lists a baby's videos in a list whose scrolling is turned off. initData reads student_id and kid
 * from the arguments, builds the adapter and calls getAllBabyVideo, which posts both ids to the
 * video URL. On a zero code the parsed BabyVideoBean objects are appended to videos and handed to
 * the adapter through notice. A tapped row opens VideoPlayListActivity with that video's name and
 * id.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.VideoPlayListActivity;
import com.dorlatec.patriarch.adapter.BabyVideoAdapter;
import com.dorlatec.patriarch.bean.BabyVideoBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.MyLinManager;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * des:宝贝视频
 */
public class BabyVideoFragment extends BaseFragment {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Holds the rows of the latest response and is emptied at the start of each request.
     */
    private ArrayList<BabyVideoBean> videos = new ArrayList<>();
    private BabyVideoAdapter adapter;
    private String student_id;
    private String kid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_video;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        student_id = arguments.getString("student_id");
        kid = arguments.getString("kid");
        // When student_id is null or empty, the list stays unconfigured, adapter stays null and no
        // request is sent. getAllBabyVideo and notice depend on this setup.
        if (!TextUtils.isEmpty(student_id)) {
            MyLinManager myLinManager = new MyLinManager(myActivity);
            myLinManager.setScrollEnabled(false);
            recyclerview.setLayoutManager(myLinManager);
            adapter = new BabyVideoAdapter();
            // One dp is converted to pixels for the item decoration.
            recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(myActivity, 1)));
            adapter.openLoadAnimation();
            recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's data, which is videos after notice has run.
                    BabyVideoBean bean = (BabyVideoBean) adapter.getData().get(position);
                    // Only the name and the id in string form are passed; kid is not.
                    VideoPlayListActivity.startActivity(myActivity, bean.getName(), bean.getId() + "");
                }
            });
            getAllBabyVideo();
        }
    }

    public void getAllBabyVideo() {
        Map<String, String> param = new HashMap<>();
        param.put("student_id", student_id);
        param.put("kid", kid);
        // The list is cleared first, so calling this again replaces the earlier results instead of
        // adding to them.
        videos.clear();
        Okhttp.postString(true, ConstantUrl.GET_BABY_VIDEO_URL, param, new Okhttp.CallBac() {
            // Failed calls do nothing, which leaves videos empty and the adapter unchanged.
            @Override
            public void onError(Call call, ApiException e, int code) {
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // A code of 0 means success, and a missing code also reads as 0 through
                    // optInt.
                    if (response_json.optInt("code") == 0) {
                        ArrayList<BabyVideoBean> videoBeens = JsonUtil.json2beans(response_json.optString("data"), BabyVideoBean.class);
                        videos.addAll(videoBeens);
                        notice();

                    } else {

                        // A non-zero code shows the msg text, and the list stays empty.
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a parse exception, videos is still passed to the adapter in whatever
                    // state it has reached.
                    notice();
                }

            }
        });
    }

    /**
     * The adapter is given the same videos list object, not a separate list.
     */
    public void notice() {
        adapter.setNewData(videos);
    }
}
