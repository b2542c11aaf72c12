/*
 * Binds each message to an item_message_list row. The time is formatted by getMyDate, the content
 * and title are copied, the object line is emptied, and a type badge takes its text and background
 * shape from the message type.
 */
package com.dorlatec.patriarch.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.MessageListBean;
import com.zj.public_lib.utils.TimeUtil;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean,  BaseViewHolder> {
    public MessageListAdapter() {
        super(R.layout.item_message_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_object = helper.getView(R.id.tv_object);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content = helper.getView(R.id.tv_content);

        tv_time.setText(TimeUtil.getMyDate(item.getCreate_time()));
        tv_content.setText(item.getContent());
        tv_title.setText(item.getTitle());
        // The object line is always set to empty text, so no bean value ever appears there.
        tv_object.setText("");

        // Type 1 is a system notice, 2 an announcement and 3 a notice. The default repeats case 3,
        // so an unknown type still gets a label and background instead of keeping a recycled
        // row's.
        switch (item.getType()) {
            case 1:
                tv_type.setText("系统通知");
                tv_type.setBackgroundResource(R.drawable.shape_message_type_2);
                break;
            case 2:
                tv_type.setText("公告");
                tv_type.setBackgroundResource(R.drawable.shape_message_type_3);
                break;
            case 3:
                tv_type.setText("通知");
                tv_type.setBackgroundResource(R.drawable.shape_message_type_1);
                break;
            default:
                tv_type.setText("通知");
                tv_type.setBackgroundResource(R.drawable.shape_message_type_1);
                break;


        }
    }
}
