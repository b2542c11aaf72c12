package com.zj.public_lib.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off, for a list placed inside
 * another scrolling view.
 */
public class MyLinManager extends LinearLayoutManager {

    /**
     * True by default, so the list scrolls like a plain LinearLayoutManager until it is switched
     * off.
     */
    private boolean isScrollEnabled = true;

    public MyLinManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // When false, the RecyclerView claims no vertical scrolling, which leaves vertical drags
        // to the parent.
        return isScrollEnabled && super.canScrollVertically();
    }
}
