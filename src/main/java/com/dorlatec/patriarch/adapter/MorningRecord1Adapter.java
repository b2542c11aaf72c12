/*
 * Binds one check item row: its name, a description from remarks, and a remark from msg with 无
 * when msg is empty. The item type picks one of two displays. Each branch sets the visibility of
 * both the value text and the status block, so a recycled row never shows both.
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
import com.dorlatec.patriarch.bean.MorningCheckRecordBean;

public class MorningRecord1Adapter extends BaseQuickAdapter<MorningCheckRecordBean.ItemRecordbean.InspectDataBean, BaseViewHolder> {
    public MorningRecord1Adapter() {
        super(R.layout.item_morning_check_1_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, MorningCheckRecordBean.ItemRecordbean.InspectDataBean bean) {
        TextView tv_project_name=helper.getView(R.id.tv_project_name);
        TextView tv_project_value=helper.getView(R.id.tv_project_value);
        TextView tv_desc=helper.getView(R.id.tv_desc);
        TextView tv_remark=helper.getView(R.id.tv_remark);
        TextView tv_status_value=helper.getView(R.id.tv_status_value);
        LinearLayout ll_status=helper.getView(R.id.ll_status);
        tv_project_name.setText(bean.getName());
        //说明
        tv_desc.setText(bean.getRemarks());
        // TextUtils.isEmpty treats null and "" alike, so either one shows the 无 placeholder.
        if(TextUtils.isEmpty(bean.getMsg())){
            tv_remark.setText("无");
        }else{
            tv_remark.setText(bean.getMsg());
        }
        //检测状态（1：体温0：状态)
        if(bean.getType() == 1){
                // For a temperature item the status string is shown with ℃ appended, e.g. status
                // "36.5" becomes "36.5℃".
                tv_project_value.setText(bean.getStatus()+"℃");
            ll_status.setVisibility(View.GONE);
            tv_project_value.setVisibility(View.VISIBLE);
        }else{
            ll_status.setVisibility(View.VISIBLE);
            tv_project_value.setVisibility(View.GONE);
            // Only the exact string "1" counts as normal; any other value, including null, goes to
            // the red 异常 branch, and calling equals on the literal avoids a NullPointerException
            // on a null status.
            if("1".equals(bean.getStatus())){
                tv_status_value.setTextColor(Color.parseColor("#42CF76"));
                tv_status_value.setText("正常");
            }else{
                tv_status_value.setTextColor(Color.parseColor("#FF604D"));
                tv_status_value.setText("异常");
            }
        }

    }
}
