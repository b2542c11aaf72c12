/*
 * Fills each item_approve_list row from a ClasssBean list, showing a class name together with its
 * classroom number in tv_school_name. The list passed in also goes to the base adapter and is kept
 * here for lookups by position.
 */
package com.dorlatec.patriarch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.ClasssBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.ArrayList;

public class ApproveClassAdapter extends BaseArrayListAdapter {
    private ArrayList<ClasssBean> beans;

    public ApproveClassAdapter(Context context, ArrayList<ClasssBean> arrayList) {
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
        // The text is the class name, two spaces, the label, then cr_no in parentheses: class A
        // with cr_no 101 reads "A  教室编号:(101)".
        tv_school_name.setText(beans.get(position).getClass_name()+"  "+"教室编号:"+"("+beans.get(position).getCr_no()+")");

    }
}
