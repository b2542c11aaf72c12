/*
 * Binds a camera category row: its name, and a status line built from how many devices are bound.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.PublicTotalBean;

public class PublicCameraAdapter extends BaseQuickAdapter<PublicTotalBean, BaseViewHolder> {
public PublicCameraAdapter() {
    super(R.layout.item_public_camera);
}

@Override
protected void convert(BaseViewHolder helper, PublicTotalBean bean) {
    TextView tv_type_name=helper.getView(R.id.tv_type_name);
    TextView tv_status=helper.getView(R.id.tv_status);
    tv_type_name.setText(bean.getName());

    // A count of 0 shows 未绑定设备 in red; any other count appears in the text, e.g. 3 becomes 已绑定3个
    // in main_color. Both branches set the color, so a recycled row does not keep the red.
    if(bean.getCount() == 0 ){
        tv_status.setText("未绑定设备");
        tv_status.setTextColor(mContext.getResources().getColor(R.color.red));
    }else{
        tv_status.setText("已绑定"+bean.getCount()+"个");
        tv_status.setTextColor(mContext.getResources().getColor(R.color.main_color));

    }
}
}
