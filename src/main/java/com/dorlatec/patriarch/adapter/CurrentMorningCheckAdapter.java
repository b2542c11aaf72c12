/*
 * Shows one row per CurrentMorningCheckBean: the item name, its remarks and a message, then either
 * a temperature value or a normal/abnormal status. The type decides which of the two value views
 * is visible. Each branch sets both visibilities because rows are recycled.
 */
package com.dorlatec.patriarch.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.CurrentMorningCheckBean;

public class CurrentMorningCheckAdapter extends BaseQuickAdapter<CurrentMorningCheckBean, BaseViewHolder> {
    public CurrentMorningCheckAdapter() {
        super(R.layout.item_current_morning_check);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrentMorningCheckBean bean) {
        TextView tv_project_name = helper.getView(R.id.tv_project_name);
        TextView tv_project_value = helper.getView(R.id.tv_project_value);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_remark = helper.getView(R.id.tv_remark);
        TextView tv_status_value = helper.getView(R.id.tv_status_value);
        LinearLayout ll_status = helper.getView(R.id.ll_status);

        tv_project_name.setText(bean.getName());
        tv_desc.setText(bean.getRemarks());
        // TextUtils.isEmpty is true for null and for "", so a missing message shows the
        // placeholder instead of a blank.
        if (TextUtils.isEmpty(bean.getMsg())){
            tv_remark.setText("无");
        }else {
            tv_remark.setText(bean.getMsg());
        }

        if (bean.getType()==1){
            //体温
            tv_project_value.setText(bean.getStatus()+"℃");
            ll_status.setVisibility(View.GONE);
            tv_project_value.setVisibility(View.VISIBLE);
        }else{
            ll_status.setVisibility(View.VISIBLE);
            tv_project_value.setVisibility(View.GONE);
            // Only the exact string "1" counts as normal and shows in green. Any other status,
            // null included, shows the red abnormal text.
            if ("1".equals(bean.getStatus())){
                tv_status_value.setTextColor(Color.parseColor("#42CF76"));
                tv_status_value.setText("正常");
            }else{
                tv_status_value.setTextColor(Color.parseColor("#FF604D"));
                tv_status_value.setText("异常");
            }
        }
    }
}
