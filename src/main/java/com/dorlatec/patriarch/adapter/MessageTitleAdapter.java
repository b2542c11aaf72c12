/*
 * Renders MiMessageBean rows as a picture and a title. Type 1 uses a fixed class group drawable
 * and the group name with a group suffix; every other type uses the mail-list entry's picture and
 * a title naming a principal or head teacher.
 */
package com.dorlatec.patriarch.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.MailListBean;
import com.dorlatec.patriarch.bean.MiMessageBean;
import com.zj.public_lib.utils.ImageLoader;

public class MessageTitleAdapter extends BaseQuickAdapter<MiMessageBean, BaseViewHolder> {
    public MessageTitleAdapter() {
        super(R.layout.item_message_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiMessageBean bean) {


        // Type 1 reads getGroupBean and every other type reads getMailListBean, so each bean must
        // carry the object that matches its type.
        if (bean.getType() == 1) {

            ImageLoader.display(mContext, R.drawable.news_btn_class_normal, (ImageView) helper.getView(R.id.iv_pic));
            helper.setText(R.id.tv_title, bean.getGroupBean().getGroup_name() + "群");

        } else {

            MailListBean mailListBean = bean.getMailListBean();

            ImageLoader.display(mContext, mailListBean.getPicture(), (ImageView) helper.getView(R.id.iv_pic));
            // A null or empty class name gives the principal title, as in N校长 for name N;
            // otherwise the class C gives the head teacher title C班主任.
            if (TextUtils.isEmpty(mailListBean.getClass_name())) {

                helper.setText(R.id.tv_title, mailListBean.getName() + "校长");
            } else {

                helper.setText(R.id.tv_title, mailListBean.getClass_name() + "班主任");
            }

        }

    }

}
