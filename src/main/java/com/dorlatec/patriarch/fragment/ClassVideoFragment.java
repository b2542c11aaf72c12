/*
 * Lists a class's videos in a list whose scrolling is turned off. initData reads class_id and kid,
 * prepares the adapter and calls getAllBabyClassVideo. That method posts both values, with kid
 * also passed separately, to the class video URL. On a zero code the parsed ClassVideoBean rows go
 * into videos and on to the adapter through notice. A tapped row opens ClassVideoListActivity with
 * that video's name and id.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.ClassVideoListActivity;
import com.dorlatec.patriarch.adapter.ClassVideoAdapter;
import com.dorlatec.patriarch.bean.ClassVideoBean;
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
 * des:班级视频
 */
public class ClassVideoFragment extends BaseFragment {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ArrayList<ClassVideoBean> videos = new ArrayList<>();
    private ClassVideoAdapter adapter;
    private String class_id;
    private String kid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_video;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        class_id = arguments.getString("class_id");
        kid = arguments.getString("kid");
        // The list is configured and the request is sent every time, with no check that class_id
        // or kid is present.
        MyLinManager myLinManager = new MyLinManager(myActivity);
        myLinManager.setScrollEnabled(false);
        recyclerview.setLayoutManager(myLinManager);
        adapter = new ClassVideoAdapter();
        // One dp is converted to pixels for the item decoration.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(myActivity, 1)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is videos once notice has run.
                ClassVideoBean bean = (ClassVideoBean) adapter.getData().get(position);
                // Only the name and the id in string form are passed on.
                ClassVideoListActivity.startActivity(myActivity, bean.getName(), bean.getId() + "");
            }
        });
        getAllBabyClassVideo();
    }

    public void getAllBabyClassVideo() {
        Map<String, String> param = new HashMap<>();
        param.put("class_id", class_id);
        param.put("kid", kid);
        // The list is emptied before the request, so a repeated call replaces the previous rows.
        videos.clear();
        Okhttp.postString(true, kid, ConstantUrl.GET_CLASS_VIDEO_URL, param, new Okhttp.CallBac() {
            // Failures are ignored: videos stays empty and the adapter is untouched.
            @Override
            public void onError(Call call, ApiException e, int code) {
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // 0 marks success, and a missing code also counts, since optInt defaults to 0.
                    if (response_json.optInt("code") == 0) {
                        ArrayList<ClassVideoBean> videoBeens = JsonUtil.json2beans(response_json.optString("data"), ClassVideoBean.class);
                        videos.addAll(videoBeens);
                        notice();

                    } else {

                        // A non-zero code shows msg as a toast, leaving the list empty.
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse exception still passes videos to the adapter in whatever state it is
                    // in.
                    notice();
                }

            }
        });
    }

    /**
     * Called after a successful parse and after a parse exception, and hands videos to the adapter
     * through setNewData.
     */
    public void notice() {
        adapter.setNewData(videos);
    }
}
