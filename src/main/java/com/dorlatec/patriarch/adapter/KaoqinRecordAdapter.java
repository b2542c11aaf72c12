/*
 * Renders attendance records in a multi-type list: the constructor pairs item types 1, 3 and 2
 * with the normal, leave and rest layouts, and convert chooses its branch from the holder's view
 * type, which BaseMultiItemQuickAdapter derives from each bean's item type. Normal rows show the
 * date, the configured morning and afternoon start times from MyApplication, and, for each
 * half-day, either the sign-in way and time or an abnormal text. Leave rows show the leave details
 * or blanks, and rest rows show only the date.
 */
package com.dorlatec.patriarch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.KaoqinRecordBean;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.TimeUtil;

import java.util.List;

public class KaoqinRecordAdapter extends BaseMultiItemQuickAdapter<KaoqinRecordBean, BaseViewHolder> {

    public KaoqinRecordAdapter(List<KaoqinRecordBean> data) {
        super(data);
        // The view ids read in each case of convert belong to the layout registered here for that
        // type, so changing a pairing means changing the matching case as well.
        try {

            addItemType(1, R.layout.item_kaoqin_normal);
            addItemType(3, R.layout.item_kaoqin_leave);
            addItemType(2, R.layout.item_kaoqin_rest);
        } catch (Exception e) {

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, KaoqinRecordBean item) {
        Logutil.e("debug ======type =====" + helper.getItemViewType());
        // There is no default case, so a view type other than 1, 2 or 3 leaves the inflated row
        // untouched.
        switch (helper.getItemViewType()) {
            case 1:
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView tv_pm_status = helper.getView(R.id.tv_pm_status);
                TextView tv_pm_sign_in_type = helper.getView(R.id.tv_pm_sign_in_type);
                TextView tv_pm_time = helper.getView(R.id.tv_pm_time);
                ImageView iv_pm_status = helper.getView(R.id.iv_pm_status);

                View v_pm_status = helper.getView(R.id.v_pm_status);

                View v_am_status = helper.getView(R.id.v_am_status);

                View v_am_pm_status = helper.getView(R.id.v_am_pm_status);

                TextView tv_am_status = helper.getView(R.id.tv_am_status);
                TextView tv_am_sign_in_type = helper.getView(R.id.tv_am_sign_in_type);
                TextView tv_am_time = helper.getView(R.id.tv_am_time);

                ImageView iv_am_status = helper.getView(R.id.iv_am_status);
                //  初始化时间标签

                tv_time.setText(item.getTime());


                KaoqinRecordBean.AMbean aMbean = item.getaMbean();
                KaoqinRecordBean.PMbean pMbean = item.getpMbean();


                // Both time labels come from the application singleton rather than from the
                // record, so every normal row shows the same two start times.
                tv_pm_time.setText(MyApplication.getInstance().getpm_start());
                tv_am_time.setText(MyApplication.getInstance().getam_start());


                // A missing morning record shows an abnormal sign-in text and no sign-in type.
                if (aMbean != null) {

                    // Booked way 1 gives the school bus text and 2 the school gate text; any other
                    // value, including 0, falls to the teacher make-up sign-in text.
                    if (aMbean.getBookedway() == 1) {
                        tv_am_sign_in_type.setText("校车上签到");

                    } else if (aMbean.getBookedway() == 2) {
                        tv_am_sign_in_type.setText("校门口签到");
                    } else {
                        tv_am_sign_in_type.setText("老师补签到");
                    }
                    // The creation time is formatted by TimeUtil.getMyDate and prefixed with the
                    // sign-in time label.
                    tv_am_status.setText("签到时间:" + TimeUtil.getMyDate(aMbean.getCreated_at()));

                } else {

                    tv_am_status.setText("签到异常");
                    // Clearing the type text matters because rows are recycled; without it a
                    // previous record's sign-in way would stay on screen.
                    tv_am_sign_in_type.setText("");
                }


                // The afternoon record follows the same mapping and fallback as the morning one,
                // writing to the pm views.
                if (pMbean != null) {
                    if (pMbean.getBookedway() == 1) {
                        tv_pm_sign_in_type.setText("校车上签到");

                    } else if (pMbean.getBookedway() == 2) {
                        tv_pm_sign_in_type.setText("校门口签到");
                    } else {
                        tv_pm_sign_in_type.setText("老师补签到");
                    }
                    tv_pm_status.setText("签到时间:" + TimeUtil.getMyDate(pMbean.getCreated_at()));
                } else {

                    tv_pm_status.setText("签到异常");
                    tv_pm_sign_in_type.setText("");
                }


                break;
            case 2:

                // Rest rows carry only the date, held in their own tv_time3 id.
                TextView tv_time3 = helper.getView(R.id.tv_time3);
                tv_time3.setText(item.getTime());
                break;
            case 3:
                TextView tv_time2 = helper.getView(R.id.tv_time2);
                TextView tv_leave_type = helper.getView(R.id.tv_leave_type);
                TextView tv_leave_cause = helper.getView(R.id.tv_leave_cause);
                TextView tv_start_time = helper.getView(R.id.tv_start_time);
                TextView tv_end_time = helper.getView(R.id.tv_end_time);
                TextView tv_leave_persion = helper.getView(R.id.tv_leave_persion);


                tv_time2.setText(item.getTime());
                // With no leave bean, only the date is shown and the other leave fields are
                // cleared, so a recycled row keeps nothing of another leave.
                if (item.getLeaveBean() != null) {
                    KaoqinRecordBean.LeaveBean leaveBean = item.getLeaveBean();


                    tv_leave_cause.setText(leaveBean.getReason());
                    tv_leave_type.setText(leaveBean.getType());
                    // Leave start and end go through the same getMyDate formatting as the sign-in
                    // times.
                    tv_start_time.setText(TimeUtil.getMyDate(leaveBean.getStart_time()));
                    tv_end_time.setText(TimeUtil.getMyDate(leaveBean.getEnd_time()));
                    tv_leave_persion.setText(leaveBean.getParent_name());
                } else {
                    tv_leave_cause.setText("");
                    tv_leave_type.setText("");
                    tv_start_time.setText("");
                    tv_end_time.setText("");
                    tv_leave_persion.setText("");
                }
                break;
        }
    }
}
