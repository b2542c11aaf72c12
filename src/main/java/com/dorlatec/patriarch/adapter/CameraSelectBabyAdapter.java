/*
 * Binds BabyBean children into item_camera_select_baby rows used to choose whose camera feed to
 * watch. Avatar, class name, teacher name and child name are filled first; verify_status then
 * picks the review badge, the VIP icon and the label of tv_go. The logic matches
 * BabyAlbumSelectAdapter apart from the layout and the approved-member label.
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

/**
 * Description: 宝贝监控选择
 */

public class CameraSelectBabyAdapter extends BaseQuickAdapter<BabyBean, BaseViewHolder> {
    public CameraSelectBabyAdapter() {
        super(R.layout.item_camera_select_baby);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyBean item) {
        TextView tv_go=helper.getView(R.id.tv_go);
        TextView tv_boby_name=helper.getView(R.id.tv_boby_name);
        ImageView iv_vip_status = helper.getView(R.id.iv_vip_status);
        ImageView iv_is_check_status = helper.getView(R.id.iv_is_check_status);
        ImageView iv_boby_head=helper.getView(R.id.iv_pic);
        TextView tv_class_name=helper.getView(R.id.tv_class_name);
        TextView tv_teacher=helper.getView(R.id.tv_teacher);
        ImageLoader.disPlayCircleImage(mContext, item.getPicture(),  iv_boby_head);
        tv_class_name.setText("班级: "+item.getClass_name());
        tv_teacher.setText("老师: "+item.getTeacher_name());
        tv_boby_name.setText(item.getName());
        // Status 0 (awaiting review) shows the waiting badge, the review-progress label and the
        // plain VIP icon. Status values other than 0, 1 and 2 match no branch and leave the badge,
        // VIP icon and label as they already are.
        if (item.getVerify_status() == 0) {
            iv_is_check_status.setImageResource(R.drawable.icon_wait_reviewed);
            tv_go.setText("查看审核进度");
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
        } else if (item.getVerify_status() == 1) {
            // Status 1 (approved) shows the approved badge; the result of TimeUtil.equalTime on
            // expiry_time then chooses the VIP icon and the label.
            iv_is_check_status.setImageResource(R.drawable.ic_yet_check);
            iv_is_check_status.setVisibility(View.VISIBLE);
            boolean isVip = TimeUtil.equalTime(item.getExpiry_time());
            // A false result is treated as active membership: selected VIP icon and the
            // view-camera label. A true result gives the plain icon and the open-membership label.
            if (!isVip) {
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_selected);
                tv_go.setText("查看监控");
            } else {
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
                tv_go.setText("开通会员");
            }

        } else if (item.getVerify_status() == 2) {
            // Status 2 (rejected) shows the rejected badge, the plain VIP icon and the resubmit
            // label.
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
            iv_is_check_status.setImageResource(R.drawable.icon_un_reviewed);
            tv_go.setText("重新提交审核");
        }
    }
}
