/*
 * Shows one video series as a list and plays a chosen item inline through a single GSYVideoHelper
 * shared with the adapter. initView reads the series id and title from the Intent; initData builds
 * the list, the helper and a scroll listener, then posts a request whose data is appended and
 * handed to the adapter. While the playing item is scrolled out of view, the video moves into a
 * 150 dp floating window, and it returns to normal when the item is visible again. Back leaves
 * full screen before closing the screen, and onDestroy releases the player.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.VideoPlayListAdapter;
import com.dorlatec.patriarch.bean.BabyVideoListBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class VideoPlayListActivity extends BaseSwipeActivity {

    @InjectView(R.id.list_item_recycler)
    RecyclerView listItemRecycler;
    /**
     * Read from the "vid" Intent extra and sent as the "vid" request parameter; it is null when
     * the extra is absent.
     */
    private String   vid;
    private ArrayList<BabyVideoListBean> vedioDatas = new ArrayList<>();
    /**
     * Together with lastVisibleItem, it is updated only in onScrolled, so both stay 0 until the
     * list first scrolls.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    private VideoPlayListAdapter recyclerBaseAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GSYVideoHelper smallVideoHelper;

    @InjectView(R.id.video_full_container)
    FrameLayout videoFullContainer;
    /**
     * Also handed to the adapter, so the list items play with these same options.
     */
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_list;
    }

    @Override
    protected void initView() {

        vid = getIntent().getStringExtra("vid");
        String title = getIntent().getStringExtra("title");

        initTopBarForLeftGray(title + "  视频集");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        linearLayoutManager = new LinearLayoutManager(this);
        listItemRecycler.setLayoutManager(linearLayoutManager);
        recyclerBaseAdapter = new VideoPlayListAdapter();
        listItemRecycler.setAdapter(recyclerBaseAdapter);

        // Built around one NormalGSYVideoPlayer, so only one video plays at a time.
        smallVideoHelper = new GSYVideoHelper(this, new NormalGSYVideoPlayer(this));
        smallVideoHelper.setFullViewContainer(videoFullContainer);
        //防止错位设置
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();

        gsySmallVideoHelperBuilder.setHideActionBar(true)
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setLockLand(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                        Debuger.printfLog("Duration " + smallVideoHelper.getGsyVideoPlayer().getDuration() + " CurrentPosition " + smallVideoHelper.getGsyVideoPlayer().getCurrentPositionWhenPlaying());
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);

                        //大于0说明有播放,//对应的播放列表TAG
                        if (smallVideoHelper.getPlayPosition() >= 0 && smallVideoHelper.getPlayTAG().equals("video_item")) {
                            //当前播放的位置
                            int position = smallVideoHelper.getPlayPosition();
                            //不可视的是时候
                            if (position < firstVisibleItem || position > lastVisibleItem) {
                                //释放掉视频
                                smallVideoHelper.releaseVideoPlayer();
                                // Rebinds every row after the release.
                                recyclerBaseAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                });

        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);

        recyclerBaseAdapter.setVideoHelper(smallVideoHelper, gsySmallVideoHelperBuilder);


        listItemRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstVisibleItemPosition and findLastVisibleItemPosition return
                // RecyclerView.NO_POSITION (-1) when nothing is laid out.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                Debuger.printfLog("firstVisibleItem " + firstVisibleItem + " lastVisibleItem " + lastVisibleItem);

                //大于0说明有播放,//对应的播放列表TAG
                if (smallVideoHelper.getPlayPosition() >= 0 && smallVideoHelper.getPlayTAG().equals("video_item")) {
                    //当前播放的位置
                    int position = smallVideoHelper.getPlayPosition();
                    //不可视的是时候
                    if ((position < firstVisibleItem || position > lastVisibleItem)) {
                        //未处于小窗或全屏时显示小窗
                        if (!smallVideoHelper.isSmall() && !smallVideoHelper.isFull()) {
                            // 150 dp converted to pixels for the current screen density gives a
                            // square floating window.
                            int size = CommonUtil.dip2px(VideoPlayListActivity.this, 150);
                            smallVideoHelper.showSmallVideo(new Point(size, size), true, true);
                        }
                    } else {
                        if (smallVideoHelper.isSmall()) {
                            smallVideoHelper.smallVideoToNormal();
                        }
                    }
                }
            }
        });


        getVideoList();

    }

    @Override
    public void onBackPressed() {
        // When the helper handles the press by leaving full screen, the activity stays open.
        if (smallVideoHelper.backFromFull()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //activity销毁时释放播放器
        smallVideoHelper.releaseVideoPlayer();
        // Releases any players left in GSYVideoManager, beyond the helper's own player.
        GSYVideoManager.releaseAllVideos();
    }


    public static void startActivity(Context context, String title, String vid) {
        // Supplies the "vid" and "title" extras that initView reads.
        context.startActivity(new Intent(context, VideoPlayListActivity.class).putExtra("vid", vid).putExtra("title", title));
    }

    //获取系列页的视频
    private void getVideoList() {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vid", vid);
        // The category is fixed at "2" for every request.
        paramMap.put("cate", "2");

        showProgressBar(true);
        // The old list is emptied before the response arrives, and the adapter only gets a new
        // list in notifyDataSetChanged.
        vedioDatas.clear();
        Okhttp.postString(true, ConstantUrl.GET_VIDEO_IN_LIST_URL, paramMap, new Okhttp.CallBac() {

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
                    // org.json optInt returns 0 when "code" is missing or not a number, so such a
                    // response is treated as success.
                    int status = result_json.optInt("code");

                    if (status == 0) {


                        String data = result_json.optString("data");
                        // The "data" string is parsed into beans and appended to the freshly
                        // cleared list.
                        ArrayList<BabyVideoListBean> videos = JsonUtil.json2beans(data, BabyVideoListBean.class);
                        vedioDatas.addAll(videos);
                        notifyDataSetChanged();

                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A malformed body only logs the stack trace; the progress bar is already
                    // hidden and nothing is shown to the user.
                    e.printStackTrace();
                }

            }
        });

    }

    public void notifyDataSetChanged() {
        // An empty result skips setNewData, so the adapter keeps whatever it already shows.
        if (vedioDatas.size() != 0) {
            recyclerBaseAdapter.setNewData(vedioDatas);
        }
    }


}
