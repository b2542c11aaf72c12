/*
 * Lists children (BabyBean rows) in one fixed layout when choosing whose attendance to open.
 * convert fills the round photo, class, teacher and name, then sets the review badge, VIP icon and
 * action text from the verify status, and for approved children also from TimeUtil.equalTime on
 * the expiry time. An approved child for whom that check returns false gets the view attendance
 * action; the other cases get progress, membership or resubmission texts.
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

public class KaoqinSelectBabyAdapter extends BaseQuickAdapter<BabyBean, BaseViewHolder> {
    public KaoqinSelectBabyAdapter() {
        super(R.layout.item_kaoqin_select_baby);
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

        // The class and teacher labels are built by string concatenation, so a null name appears
        // as the text null after its prefix.
        ImageLoader.disPlayCircleImage(mContext, bean.getPicture(), iv_boby_head);
        tv_class_name.setText("班级: " + bean.getClass_name());
        tv_teacher.setText("老师: " + bean.getTeacher_name());
        tv_boby_name.setText(bean.getName());

        //indicator:0待审核，1已审核，2未通过
        if (bean.getVerify_status() == 0) {
            //待审核
            iv_is_check_status.setImageResource(R.drawable.icon_wait_reviewed);
            tv_go.setText("查看审核进度");
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
        } else if (bean.getVerify_status() == 1) {

            // Approved children always get the checked badge; after that, only the equalTime
            // result on the expiry time decides the VIP icon and the action.
            iv_is_check_status.setImageResource(R.drawable.ic_yet_check);
            iv_is_check_status.setVisibility(View.VISIBLE);
            // A false result shows the selected VIP icon and the view attendance action, and a
            // true result shows the normal icon and the open membership action.
            if (!TimeUtil.equalTime(bean.getExpiry_time())) {
                //已开通
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_selected);
                tv_go.setText("查看考勤");
            } else {
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
                //未开通
                tv_go.setText("开通会员");
            }



        } else if (bean.getVerify_status() == 2) {

            // Rejected rows show the un-reviewed badge and a resubmit action. A status outside 0
            // to 2 matches no branch, so the badge, icon and action keep whatever a recycled row
            // left.
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
            iv_is_check_status.setImageResource(R.drawable.icon_un_reviewed);
            tv_go.setText("重新提交审核");

        }
    }
}
