/*
 * Shows one TypeBean name per row in the item_camera_common_problem layout. getContentView
 * supplies that layout, and onInitView writes the name at each position into the row's
 * tv_school_name view.
 */
package com.dorlatec.patriarch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.TypeBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.ArrayList;

public class KipComplaintProblemAdapter extends BaseArrayListAdapter {
    private ArrayList<TypeBean> beans;


    public KipComplaintProblemAdapter(Context context, ArrayList<TypeBean> beans) {
        super(context, beans);
        // The field holds the same reference that is passed to super, and onInitView indexes it by
        // position.
        this.beans = beans;
    }

    @Override
    public int getContentView() {
        return R.layout.item_camera_common_problem;
    }

    @Override
    public void onInitView(View view, int position) {
        final TextView tv_school_name = get(view, R.id.tv_school_name);


        // The position is used directly as the list index, so it must stay within the list's size.
        tv_school_name.setText(beans.get(position).getName());
    }
}
