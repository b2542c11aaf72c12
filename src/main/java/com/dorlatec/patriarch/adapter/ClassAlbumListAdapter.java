/*
 * Shows each AlbumImageDetailsBean of a class album as one image in an item_select_album_list row,
 * loading its url into iv_pic through ImageLoader; no text is bound. Layout and binding are the
 * same as in BabyAlbumListAdapter.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.AlbumImageDetailsBean;
import com.zj.public_lib.utils.ImageLoader;

/**
 * Description: 班级相册列表
 */

public class ClassAlbumListAdapter extends BaseQuickAdapter<AlbumImageDetailsBean, BaseViewHolder> {
    public ClassAlbumListAdapter() {
        super(R.layout.item_select_album_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumImageDetailsBean item) {
        ImageView iv_pic =helper.getView(R.id.iv_pic);
        ImageLoader.display(mContext,item.getUrl(), iv_pic);
    }
}
