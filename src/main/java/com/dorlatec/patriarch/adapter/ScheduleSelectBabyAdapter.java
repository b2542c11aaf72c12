/*
 * Binds a child row for choosing whose schedule to view: circular photo, name, class, teacher, a
 * review-status icon, a VIP icon and an action label. verify_status values 0, 1 and 2 each set the
 * icons and the label. Status 1 is further split by TimeUtil.equalTime on the expiry time.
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

public class ScheduleSelectBabyAdapter extends BaseQuickAdapter<BabyBean, BaseViewHolder> {
public ScheduleSelectBabyAdapter() {
    super(R.layout.item_schedule_select_baby);
}

@Override
protected void convert(BaseViewHolder helper, BabyBean bean) {
    TextView tv_go=helper.getView(R.id.tv_go);
    TextView tv_boby_name=helper.getView(R.id.tv_boby_name);
    ImageView iv_vip_status=helper.getView(R.id.iv_vip_status);
    ImageView iv_is_check_status=helper.getView(R.id.iv_is_check_status);
    ImageView iv_boby_head=helper.getView(R.id.iv_pic);
    TextView tv_class_name=helper.getView(R.id.tv_class_name);
    TextView tv_teacher=helper.getView(R.id.tv_teacher);
    ImageLoader.disPlayCircleImage(mContext,bean.getPicture(),iv_boby_head);
    tv_class_name.setText("班级: "+bean.getClass_name());
    tv_teacher.setText("老师: "+bean.getTeacher_name());
    tv_boby_name.setText(bean.getName());
    // Status 0 (pending review) always shows the normal VIP icon and the review-progress label.
    if(bean.getVerify_status() == 0){
        //待审核
        iv_is_check_status.setImageResource(R.drawable.icon_wait_reviewed);
        tv_go.setText("查看审核进度");
        iv_is_check_status.setVisibility(View.VISIBLE);
        iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
    }else{

        //是否是vip(是:去看课程表   否:去开通)
        if(bean.getVerify_status() == 1){
            //已审核
            iv_is_check_status.setImageResource(R.drawable.ic_yet_check);
            iv_is_check_status.setVisibility(View.VISIBLE);
            // When equalTime returns false the child is shown as VIP, with the selected icon and
            // the view-schedule label; when it returns true, the row shows the normal icon and the
            // open-membership label.
            if(!TimeUtil.equalTime(bean.getExpiry_time())){
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_selected);
                tv_go.setText("查看课程表");
            }else{
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
                tv_go.setText("开通会员");
            }
        }else{
            // Status 2 (review rejected) shows the un_reviewed icon, the normal VIP icon and the
            // resubmit label.
            if(bean.getVerify_status() == 2){
                iv_is_check_status.setVisibility(View.VISIBLE);
                //审核未通过
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
                iv_is_check_status.setImageResource(R.drawable.icon_un_reviewed);
                tv_go.setText("重新提交审核");
            }
        }

    }
}
}
