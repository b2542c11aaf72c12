/*
 * Binds ClassVideoListBean rows to item_video_list. Glide loads each video's url into the picture,
 * and the getQuondam_name value goes below it.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.ClassVideoListBean;

public class ClassVideoListAdapter extends BaseQuickAdapter<ClassVideoListBean, BaseViewHolder> {
    public ClassVideoListAdapter() {
        super(R.layout.item_video_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassVideoListBean bean) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        TextView tv_name = helper.getView(R.id.tv_name);
        // New options are built on every bind. Glide caches on disk with DiskCacheStrategy.ALL and
        // shows default_video_bg both while loading and when the load fails, so a recycled row
        // shows that background rather than a blank while the new url loads.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.drawable.default_video_bg);
        options.error(R.drawable.default_video_bg);

        Glide.with(mContext).load(bean.getUrl()).apply(options).into(iv_pic);
        tv_name.setText(bean.getQuondam_name());

    }
}
