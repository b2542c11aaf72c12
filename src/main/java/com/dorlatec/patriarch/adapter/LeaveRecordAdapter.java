/*
 * Binds each leave request to one item_leave_record row. Dates are formatted with
 * TimeUtil.getMyDate; type, reason, relation, parent and approver names are copied as given; and
 * the approval status picks both a label and a text color.
 */
package com.dorlatec.patriarch.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.LeaveRecordBean;
import com.zj.public_lib.utils.TimeUtil;

public class LeaveRecordAdapter extends BaseQuickAdapter<LeaveRecordBean, BaseViewHolder> {
    public LeaveRecordAdapter() {
        super(R.layout.item_leave_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveRecordBean item) {

        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_leave_type = helper.getView(R.id.tv_leave_type);
        TextView tv_leave_cause = helper.getView(R.id.tv_leave_cause);
        TextView tv_leave_relation = helper.getView(R.id.tv_leave_relation);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_end_time = helper.getView(R.id.tv_end_time);
        TextView tv_leave_persion = helper.getView(R.id.tv_leave_persion);
        TextView tv_approve_status = helper.getView(R.id.tv_approve_status);
        TextView tv_approve_persion_name = helper.getView(R.id.tv_approve_persion_name);


        // The header time is the request's creation time, while the start and end labels give the
        // leave span.
        tv_time.setText(TimeUtil.getMyDate(item.getCreated_at()));
        tv_leave_type.setText(item.getType());
        tv_leave_cause.setText(item.getReason());
        tv_leave_relation.setText(item.getRelation());
        tv_start_time.setText(TimeUtil.getMyDate(item.getStart_time()));
        tv_end_time.setText(TimeUtil.getMyDate(item.getEnd_time()));
        tv_leave_persion.setText(item.getParent_name());
        tv_approve_persion_name.setText(item.getPermiter());
        // Status 0 shows pending in a fixed hex color, 1 shows approved in the app's main color,
        // and 2 shows refused in another fixed color. Any other value sets neither text nor color,
        // so a recycled row keeps its previous status.
        if (item.getStatus() == 0) {

            tv_approve_status.setText("待审核");
            tv_approve_status.setTextColor(Color.parseColor("#F8A845"));
        } else if (item.getStatus() == 1) {


            tv_approve_status.setTextColor(mContext.getResources().getColor(R.color.main_color));

            tv_approve_status.setText("已审核");
        } else if (item.getStatus() == 2) {


            tv_approve_status.setTextColor(Color.parseColor("#FF5C48"));
            tv_approve_status.setText("拒绝");
        }


    }
}
