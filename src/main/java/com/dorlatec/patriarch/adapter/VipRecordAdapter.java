/*
 * Fills one row of the item_layout_vip_record list for each VipRecordBean, showing the membership
 * name in a title, the payment as a negative two-decimal amount, the payment time, and the start
 * and end times of the membership.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.VipRecordBean;
import com.zj.public_lib.utils.TimeUtil;

import java.text.DecimalFormat;

public class VipRecordAdapter extends BaseQuickAdapter<VipRecordBean, BaseViewHolder> {

    public VipRecordAdapter() {
        super(R.layout.item_layout_vip_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipRecordBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_vip_money = helper.getView(R.id.tv_vip_money);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_end_time = helper.getView(R.id.tv_end_time);
        tv_title.setText("购买会员 (" + item.getName() + ")");
        // The "0.00" pattern always gives two decimals, so a payment of 12.5 shows as "- 12.50".
        tv_vip_money.setText("- " + new DecimalFormat("0.00").format(item.getPayment()));
        tv_time.setText(TimeUtil.getMyDateDotYmdhhmmss(item.getPayment_time()));
        // Start and end use the same TimeUtil formatter, which differs from the one used for the
        // payment time above.
        tv_start_time.setText(TimeUtil.getMyDateHHmmss(item.getStart_time()));
        tv_end_time.setText(TimeUtil.getMyDateHHmmss(item.getEnd_time()));
    }
}
