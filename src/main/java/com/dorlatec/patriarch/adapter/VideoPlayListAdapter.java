/*
 * Lists videos as cover images that a shared GSYVideoHelper can swap for a small player.
 * setVideoHelper must be called before the list binds, because convert registers every row with
 * smallVideoHelper. Tapping a row's button points the helper at that position and the builder at
 * the row's URL, then starts playback.
 */
package com.dorlatec.patriarch.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.BabyVideoListBean;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;

public class VideoPlayListAdapter extends BaseQuickAdapter<BabyVideoListBean, BaseViewHolder> {
public VideoPlayListAdapter() {
    super(R.layout.item_video_play_view);
}

/**
 * 小窗口视频改变builder来更换地址
 */
private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
/**
 * Both fields stay null until setVideoHelper runs; a bind before that throws a
 * NullPointerException at addVideoPlayer.
 */
private GSYVideoHelper smallVideoHelper;

public void setVideoHelper(GSYVideoHelper smallVideoHelper,GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder){
    this.smallVideoHelper=smallVideoHelper;
    this.gsySmallVideoHelperBuilder=gsySmallVideoHelperBuilder;
}
@Override
protected void convert(BaseViewHolder helper, BabyVideoListBean item) {
    // A new cover ImageView is built on every bind from the context held by OkHttpUtils, not
    // mContext, and is handed to the helper as this row's cover.
    ImageView imageView = new ImageView(OkHttpUtils.context);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    FrameLayout listItemContainer = helper.getView(R.id.list_item_container);
    ImageView listItemBtn=helper.getView(R.id.list_item_btn);
    //占位图
    RequestOptions options = new RequestOptions();
    // Glide loads the item's URL into the cover, showing default_video_bg while loading and on
    // error.
    options.diskCacheStrategy(DiskCacheStrategy.ALL);
    options.placeholder(R.drawable.default_video_bg);
    options.error(R.drawable.default_video_bg);
    Glide.with(mContext).load(item.getUrl()).apply(options).into(imageView);
    // Each row registers with its position under the tag video_item, the same position and tag the
    // click later passes to setPlayPositionAndTag.
    smallVideoHelper.addVideoPlayer(helper.getPosition(), imageView, "video_item", listItemContainer, listItemBtn);

    listItemBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The list is refreshed first, then the play position and the builder URL are set
            // before startPlay, so playback starts with this row's URL.
            notifyDataSetChanged();
            smallVideoHelper.setPlayPositionAndTag(helper.getPosition(), "video_item");

            gsySmallVideoHelperBuilder.setVideoTitle("")
                    .setUrl(item.getUrl());
            smallVideoHelper.startPlay();
        }
    });
}
}
