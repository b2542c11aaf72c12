/*
 * Binds BabyAlbumBean items into item_baby_album_list rows of a BaseQuickAdapter list. Each time
 * the library binds an item, convert loads the album cover from pic_url into iv_pic and writes
 * name, description and the created_at time formatted by TimeUtil.getMyDate.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.BabyAlbumBean;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.TimeUtil;

/**
 * Description: 宝贝相册列表
 */

public class BabyAlbumAdapter extends BaseQuickAdapter<BabyAlbumBean, BaseViewHolder> {
    public BabyAlbumAdapter() {
        super(R.layout.item_baby_album_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyAlbumBean item) {
        ImageLoader.display(mContext, item.getPic_url(), (ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_album_name,item.getName());
        helper.setText(R.id.tv_album_desc,item.getDesc());
        helper.setText(R.id.tv_time, TimeUtil.getMyDate(item.getCreated_at()));
    }
}
