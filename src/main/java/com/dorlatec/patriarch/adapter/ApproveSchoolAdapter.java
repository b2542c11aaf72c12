/*
 * Fills each item_approve_list row with the name of a SchoolBean, using the same layout and
 * tv_school_name view as the class and student approve adapters. The constructor hands the list to
 * the base adapter and also keeps it, so onInitView can read the bean at each position.
 */
package com.dorlatec.patriarch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.SchoolBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.ArrayList;

/**
 * 审核记录
 */

public class ApproveSchoolAdapter extends BaseArrayListAdapter {
    private ArrayList<SchoolBean> beans;

    public ApproveSchoolAdapter(Context context, ArrayList<SchoolBean> arrayList) {
        super(context, arrayList);
        this.beans=arrayList;
    }

    @Override
    public int getContentView() {
        return R.layout.item_approve_list;
    }

    //数据重置填充
    @Override
    public void onInitView(View view, int position) {
        TextView tv_school_name= get(view,R.id.tv_school_name);
        tv_school_name.setText(beans.get(position).getName());

    }
}
