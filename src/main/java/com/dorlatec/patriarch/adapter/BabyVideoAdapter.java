/*
 * Binds BabyVideoBean items into item_baby_video_list rows of a BaseQuickAdapter list. The picture
 * is the fixed video_defautl_bg drawable, never an image from the item; name, description and the
 * created_at time formatted by TimeUtil.getMyDate fill the text views.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.BabyVideoBean;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.TimeUtil;

/**
 * Description: 宝贝视频列表
 */

public class BabyVideoAdapter extends BaseQuickAdapter<BabyVideoBean, BaseViewHolder> {
    public BabyVideoAdapter() {
        super(R.layout.item_baby_video_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyVideoBean item) {
        ImageLoader.display(mContext, R.drawable.video_defautl_bg, (ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_album_name,item.getName());
        helper.setText(R.id.tv_album_desc,item.getDesc());
        helper.setText(R.id.tv_time, TimeUtil.getMyDate(item.getCreated_at()));
    }
}
