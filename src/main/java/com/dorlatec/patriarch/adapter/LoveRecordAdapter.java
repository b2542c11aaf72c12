/*
 * Shows a history of love point changes. Each row's title joins the relation and an item name, the
 * value line shows a signed amount with a color and icon, and the time is the creation time
 * formatted with hours, minutes and seconds by getMyDateHMS.
 */
package com.dorlatec.patriarch.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.LoveRocordBean;
import com.zj.public_lib.utils.TimeUtil;

public class LoveRecordAdapter extends BaseQuickAdapter<LoveRocordBean, BaseViewHolder> {
    public LoveRecordAdapter() {
        super(R.layout.item_layout_love_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveRocordBean item) {

        ImageView iv_love = helper.getView(R.id.iv_love);
        TextView tv_love_value = helper.getView(R.id.tv_love_value);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_title = helper.getView(R.id.tv_title);

        // Source 1 shows the relation followed by the name in parentheses, as in R(N); any other
        // source puts the exchange goods text between them, as in R兑换商品(N).
        if (item.getSource() == 1) {
            tv_title.setText(item.getRelation() + "(" + item.getName() + ")");

        } else {
            tv_title.setText(item.getRelation() + "兑换商品" + "(" + item.getName() + ")");
        }

        // Type 1 is a gain: plus sign, red text and the filled icon. Every other type is a
        // deduction with a minus sign, grey text and the normal icon; for example, num 5 gives "+
        // 5" or "-  5" with two spaces. Both branches set all three properties, so recycled rows
        // keep no old style.
        if (item.getType() == 1) {
            tv_love_value.setText("+  " + item.getNum());
            tv_love_value.setTextColor(Color.parseColor("#FF2424"));
            iv_love.setImageResource(R.drawable.love_record_icon);

        } else {
            tv_love_value.setText("-  " + item.getNum());
            iv_love.setImageResource(R.drawable.love_record_normal);
            tv_love_value.setTextColor(Color.parseColor("#999999"));
        }
        tv_time.setText(TimeUtil.getMyDateHMS(item.getCreated_at()));
    }
}
