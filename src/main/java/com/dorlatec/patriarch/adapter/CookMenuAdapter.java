/*
 * Binds each CookBookBean.DataBean dish to an item_cook_menu cell, showing its name and loading
 * its pic through ImageLoader. CookBookAdapter creates one instance per card and feeds it that
 * card's dish list.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.CookBookBean;
import com.zj.public_lib.utils.ImageLoader;

public class CookMenuAdapter extends BaseQuickAdapter<CookBookBean.DataBean, BaseViewHolder> {
    public CookMenuAdapter() {
        super(R.layout.item_cook_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, CookBookBean.DataBean item) {
        TextView tv_cook_mnue_name = helper.getView(R.id.tv_cook_mnue_name);
        ImageView iv_cook_pic = helper.getView(R.id.iv_cook_pic);

        ImageLoader.display(mContext,item.getPic(),iv_cook_pic);
        tv_cook_mnue_name.setText(item.getName());
    }
}
