/*
 * Lists ContactsBean entries in item_contacts rows, each with a bitmap head, a name, a phone
 * number and an add button. The BaseArrayListAdapter base asks getContentView for the layout and
 * calls onInitView for each position. A click on add passes that row's phone to the OnAddListener
 * given to setOnAddListener.
 */
package com.dorlatec.patriarch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.ContactsBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.view.CircleImageView;

import java.util.ArrayList;

public class ContactsAdapter extends BaseArrayListAdapter {

    private Context context;
    /**
     * This is the same list object handed to the base class, and onInitView reads it by position.
     */
    private ArrayList<ContactsBean> beans;
    private OnAddListener listener;

    public ContactsAdapter(Context context, ArrayList<ContactsBean> beans) {
        super(context, beans);
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getContentView() {
        return R.layout.item_contacts;
    }

    @Override
    public void onInitView(View view, int position) {
        CircleImageView iv_head = get(view, R.id.iv_head);
        TextView tv_name = get(view, R.id.tv_name);
        TextView tv_phone = get(view, R.id.tv_phone);
        TextView tv_add = get(view, R.id.tv_add);
        ContactsBean contactsBean = beans.get(position);
        iv_head.setImageBitmap(contactsBean.bitmap);
        tv_name.setText(contactsBean.name);
        tv_phone.setText(contactsBean.phone);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not at bind time, so a listener set
                // after the rows are drawn still gets clicks. With no listener set, the click does
                // nothing.
                if (listener != null)
                    listener.add(contactsBean.phone);
            }
        });
    }


    public void setOnAddListener(OnAddListener listener) {
        this.listener = listener;
    }


    public interface OnAddListener {
        void add(String phone);
    }
}
