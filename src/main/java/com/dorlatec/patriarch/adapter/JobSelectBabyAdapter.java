/*
 * Binds BabyBean rows to item_job_select_baby to pick the child whose homework opens. It uses the
 * same fields and status rules as ClassAlbumSelectAdapter, but verified members get a homework
 * label. convert loads the circular head and fills the class, teacher and name lines. Then
 * verify_status 0, 1 or 2 picks the review badge, the VIP icon and the tv_go text.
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

public class JobSelectBabyAdapter extends BaseQuickAdapter<BabyBean, BaseViewHolder> {
    public JobSelectBabyAdapter() {
        super(R.layout.item_job_select_baby);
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
        if (bean.getVerify_status() == 0) {
            iv_is_check_status.setImageResource(R.drawable.icon_wait_reviewed);
            tv_go.setText("查看审核进度");
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
        } else if (bean.getVerify_status() == 1) {
            iv_is_check_status.setImageResource(R.drawable.ic_yet_check);
            iv_is_check_status.setVisibility(View.VISIBLE);
            if (!TimeUtil.equalTime(bean.getExpiry_time())) {
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_selected);
                tv_go.setText("查看作业");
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
