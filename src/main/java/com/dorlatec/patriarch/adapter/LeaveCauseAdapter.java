/*
 * Shows a list of plain strings in the item_approve_list layout, one per row, writing each string
 * into the row's tv_school_name view through the getContentView and onInitView hooks of
 * BaseArrayListAdapter.
 */
package com.dorlatec.patriarch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlatec.patriarch.R;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.ArrayList;

public class LeaveCauseAdapter extends BaseArrayListAdapter {


    private ArrayList<String> beans;

    public LeaveCauseAdapter(Context context, ArrayList<String> beans) {
        super(context, beans);
        this.beans = beans;
    }

    @Override
    public int getContentView() {
        return R.layout.item_approve_list;
    }

    @Override
    public void onInitView(View view, int position) {
        final TextView tv_school_name = get(view, R.id.tv_school_name);

        // The row text is the string at this position in the list given to the constructor.
        tv_school_name.setText(beans.get(position));
    }
}
