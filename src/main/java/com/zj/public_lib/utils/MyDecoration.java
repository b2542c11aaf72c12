/*
 * Adds spacing around each RecyclerView item: a gap of height pixels below every item and an inset
 * of wight pixels on both its left and right sides, with nothing added above.
 */
package com.zj.public_lib.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyDecoration extends RecyclerView.ItemDecoration {

    private int height;
    private int wight=0;

    public MyDecoration(int height) {

        this.height = height;
    }

    public MyDecoration(int height,int wight) {
        this.height = height;
        this.wight=wight;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(wight, 0, wight, height);
    }
}
