/*
 * Lists common camera problems by filling each item_camera_common_problem row with the name of a
 * TypeBean, written into the view with id tv_school_name. The constructor hands the list to the
 * base adapter and also keeps it, so onInitView can read the bean at each position.
 */
package com.dorlatec.patriarch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.TypeBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.ArrayList;

/**
 * Description: 监控常见问题
 */

public class CameraProblemAdapter extends BaseArrayListAdapter {
    private ArrayList<TypeBean> beans;

    public CameraProblemAdapter(Context context, ArrayList<TypeBean> arrayList) {
        super(context, arrayList);
        this.beans=arrayList;
    }

    @Override
    public int getContentView() {
        return R.layout.item_camera_common_problem;
    }

    //数据重置填充
    @Override
    public void onInitView(View view, int position) {
        TextView tv_school_name= get(view,R.id.tv_school_name);
        tv_school_name.setText(beans.get(position).getName());

    }
}
