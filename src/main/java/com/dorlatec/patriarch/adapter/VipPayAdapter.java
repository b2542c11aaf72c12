/*
 * Binds one membership plan card: price, struck-through original price, a duration label, and a
 * background that reflects whether the plan is selected.
 */
package com.dorlatec.patriarch.adapter;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.VipPayBean;

public class VipPayAdapter extends BaseQuickAdapter<VipPayBean, BaseViewHolder> {
public VipPayAdapter() {
    super(R.layout.item_vip_pay);
}

@Override
protected void convert(BaseViewHolder helper, VipPayBean bean) {
    // The "" prefix turns the amount into a String for setText.
    helper.setText(R.id.tv_price,""+bean.getAmount());
    TextView tv_original=helper.getView(R.id.tv_original);
    LinearLayout ll_bg=helper.getView(R.id.ll_bg);
    tv_original.setText(""+bean.getOriginal());
    tv_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
    // Type 1 shows a length in months, e.g. number 3 gives 3个月; other types show the remaining
    // days, e.g. surplus_day 10 gives 剩余10天.
    if (bean.getType() == 1) {
        helper.setText(R.id.tv_date,bean.getNumber()+"个月");
    } else {
        helper.setText(R.id.tv_date,"剩余"+bean.getSurplus_day()+"天");
    }
    // The background follows the bean's select flag, so a change of selection shows only after the
    // row is rebound.
    if(bean.isSelect()){
        ll_bg.setBackgroundResource(R.drawable.shape_pay_select);
    }else{
        ll_bg.setBackgroundResource(R.drawable.shape_smallcorner_white_button);
    }
}
}
