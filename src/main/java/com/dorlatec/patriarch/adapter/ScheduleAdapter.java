/*
 * Binds a schedule row with class time, course name and teacher. It also picks a decorative image
 * from the row's position, choosing among five drawables by divisibility.
 */
package com.dorlatec.patriarch.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.ScheduleBean;

public class ScheduleAdapter extends BaseQuickAdapter<ScheduleBean, BaseViewHolder> {
public ScheduleAdapter() {
    super(R.layout.item_schedule);
}

@Override
protected void convert(BaseViewHolder helper, ScheduleBean bean) {
    TextView tv_time=helper.getView(R.id.tv_time);
    TextView tv_content=helper.getView(R.id.tv_content);
    TextView tv_teacher=helper.getView(R.id.tv_teacher);
    tv_time.setText(bean.getClass_time());
    tv_content.setText(bean.getCourse_name());
    // An empty teacher name clears the text, so a recycled row does not keep a previous teacher.
    if(TextUtils.isEmpty(bean.getTeacher_name())){
        tv_teacher.setText("");
    }else{
        tv_teacher.setText(bean.getTeacher_name());
    }
    ImageView iv_pic=helper.getView(R.id.iv_pic);
    // Divisors are tried from 5 down to 2 and the first that divides wins. Positions 0 and 10 get
    // schedule_5, 8 gets schedule_4, 6 and 9 get schedule_3, and 2 gets schedule_2. Positions such
    // as 1, 7 and 11 fall through to schedule_1.
    if(helper.getPosition() % 5 == 0){
        iv_pic.setImageResource(R.drawable.schedule_5);
    }else{
        if(helper.getPosition() % 4 == 0){
            iv_pic.setImageResource(R.drawable.schedule_4);
        }else{
            if(helper.getPosition() % 3 == 0){
                iv_pic.setImageResource(R.drawable.schedule_3);
            }else{
                if(helper.getPosition() % 2 == 0){
                    iv_pic.setImageResource(R.drawable.schedule_2);
                }else{
                    if(helper.getPosition() % 1 == 0){
                        iv_pic.setImageResource(R.drawable.schedule_1);
                    }else{
                        iv_pic.setImageResource(R.drawable.schedule_5);
                    }
                }
            }
        }
    }

}
}
