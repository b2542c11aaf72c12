/*
 * Binds an order row: product image, name, quantity, price in 爱心, creation time and a status
 * label. Status 1 and any status other than 1 or 2 hide the logistics block, and status 2 shows
 * it. Taps on tv_logistics reach the adapter's child-click listener.
 */
package com.dorlatec.patriarch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.OrderRecordBean;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.TimeUtil;

import java.util.UUID;

public class OrderRecordAdapter extends BaseQuickAdapter<OrderRecordBean, BaseViewHolder> {
public OrderRecordAdapter() {
    super(R.layout.item_layout_order_record);
}

@Override
protected void convert(BaseViewHolder helper, OrderRecordBean item) {
    ImageView iv_pic=helper.getView(R.id.iv_pic);
    TextView tv_name=helper.getView(R.id.tv_name);
    TextView tv_num=helper.getView(R.id.tv_num);
    TextView tv_price=helper.getView(R.id.tv_price);
    TextView tv_order_num=helper.getView(R.id.tv_order_num);
    TextView tv_status=helper.getView(R.id.tv_status);
    TextView tv_time=helper.getView(R.id.tv_time);
    LinearLayout ll_logistics=helper.getView(R.id.ll_logistics);
    TextView tv_logistics=helper.getView(R.id.tv_logistics);
    // Registering the child click here lets whoever owns the adapter handle the logistics tap
    // together with the row position.
    helper.addOnClickListener(R.id.tv_logistics);
    ImageLoader.display(mContext, item.getThumb(),iv_pic);
    tv_name.setText(item.getProduct_name());
    // Prepending "" turns the count into a String; an int passed to setText would be read as a
    // string resource id.
    tv_num.setText(""+item.getProduct_sum());
    tv_price.setText(item.getTotal()+"个爱心");
    String uuid = UUID.randomUUID().toString();//随机生成订单号
    tv_order_num.setText(uuid);
    tv_time.setText(TimeUtil.getMyDate(item.getCreated_at()));
    if(item.getStatus() == 1){
        tv_status.setText("待发货");
        ll_logistics.setVisibility(View.GONE);
    }else{
        // Every branch sets ll_logistics visibility, because the row may be recycled from a status
        // 2 order that had it shown.
        if(item.getStatus() == 2){
            tv_status.setText("待收货");
            ll_logistics.setVisibility(View.VISIBLE);
        }else{
            ll_logistics.setVisibility(View.GONE);
            tv_status.setText("已完成");
        }
    }
}
}
