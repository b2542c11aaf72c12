/*
 * Binds ReviewBean rows to item_iamge_review, showing the reviewer's name, the content, the
 * picture and a creation time formatted by TimeUtil.getMyDate.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.ReviewBean;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.TimeUtil;

public class IamgeReviewListAdapter extends BaseQuickAdapter<ReviewBean, BaseViewHolder> {
    public IamgeReviewListAdapter() {
        super(R.layout.item_iamge_review);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewBean bean) {

        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_name = helper.getView(R.id.tv_name);
        // Every field is set on every bind, so a recycled row keeps nothing from its previous
        // bean.
        tv_time.setText(TimeUtil.getMyDate(bean.getCreated_at()));
        tv_name.setText(bean.getName());
        tv_content.setText(bean.getContent());
        ImageLoader.display(mContext, bean.getPicture(), iv_head);
    }
}
