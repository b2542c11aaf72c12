/*
 * Binds ClassVideoBean rows to item_class_video_list, filling the name, the description and a
 * creation time formatted by TimeUtil.getMyDate.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.ClassVideoBean;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.TimeUtil;

public class ClassVideoAdapter extends BaseQuickAdapter<ClassVideoBean, BaseViewHolder> {
    public ClassVideoAdapter() {
        super(R.layout.item_class_video_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassVideoBean bean) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // The picture is the bundled video_defautl_bg drawable, not an image from the bean, so
        // every row shows the same thumbnail.
        ImageLoader.display(mContext, R.drawable.video_defautl_bg, iv_pic);

        helper.setText(R.id.tv_album_name,bean.getName());
        helper.setText(R.id.tv_album_desc,bean.getDesc());
        helper.setText(R.id.tv_time, TimeUtil.getMyDate(bean.getCreated_at()));
    }
}
