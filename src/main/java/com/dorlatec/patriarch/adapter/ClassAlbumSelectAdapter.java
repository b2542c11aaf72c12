/*
 * Binds each BabyBean to an item_select_baby_list row used to pick the child whose class album
 * opens. convert loads the head picture as a circle and fills the class, teacher and name lines.
 * It then uses verify_status to pick the review badge, the VIP icon and the action label in tv_go.
 * Only the verified case, status 1, looks at the expiry time, so there the VIP icon and the label
 * depend on what TimeUtil.equalTime returns.
 */
package com.dorlatec.patriarch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.BabyBean;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.TimeUtil;

public class ClassAlbumSelectAdapter extends BaseQuickAdapter<BabyBean, BaseViewHolder> {
    public ClassAlbumSelectAdapter() {
        super(R.layout.item_select_baby_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyBean bean) {
        TextView tv_go = helper.getView(R.id.tv_go);
        TextView tv_boby_name = helper.getView(R.id.tv_boby_name);
        ImageView iv_vip_status = helper.getView(R.id.iv_vip_status);
        ImageView iv_is_check_status = helper.getView(R.id.iv_is_check_status);
        ImageView iv_boby_head = helper.getView(R.id.iv_pic);
        TextView tv_class_name = helper.getView(R.id.tv_class_name);
        TextView tv_teacher = helper.getView(R.id.tv_teacher);
        ImageLoader.disPlayCircleImage(mContext, bean.getPicture(), iv_boby_head);

        tv_class_name.setText("班级: "+bean.getClass_name());
        tv_teacher.setText("老师: "+bean.getTeacher_name());
        tv_boby_name.setText(bean.getName());
        // Status 0 means the review is still waiting. The row gets the pending badge, the normal
        // VIP icon and a label for checking review progress.
        if (bean.getVerify_status() == 0) {
            iv_is_check_status.setImageResource(R.drawable.icon_wait_reviewed);
            tv_go.setText("查看审核进度");
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
        } else if (bean.getVerify_status() == 1) {
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_is_check_status.setImageResource(R.drawable.ic_yet_check);
            // When equalTime returns false for the expiry time, the row shows the selected VIP
            // icon and the class-album label. When it returns true, the row shows the normal icon
            // and a label for opening membership.
            if (!TimeUtil.equalTime(bean.getExpiry_time())) {
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_selected);
                tv_go.setText("查看班级相册");
            } else {
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
                tv_go.setText("开通会员");
            }
        } else if (bean.getVerify_status() == 2) {
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
            iv_is_check_status.setImageResource(R.drawable.icon_un_reviewed);//审核未通过
            tv_go.setText("重新提交审核");
        }
    }
}
