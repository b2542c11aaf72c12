/*
 * Binds ArticleListBean items into item_article_list rows of a BaseQuickAdapter list. Each time
 * the library binds an item, convert loads its thumbnail into iv_pic through ImageLoader and
 * writes the title, the introduction and the creation time formatted by TimeUtil.getMyDate into
 * their text views.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.ArticleListBean;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.TimeUtil;

/**
 * Description:  百科列表
 */

public class ArticleListAdapter extends BaseQuickAdapter<ArticleListBean, BaseViewHolder> {
    public ArticleListAdapter() {
        super(R.layout.item_article_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean item) {
        ImageLoader.display(mContext, item.getThumb(), (ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_time, TimeUtil.getMyDate(item.getCreate_time()));
        helper.setText(R.id.tv_desc,item.getIntroduction());
    }
}
