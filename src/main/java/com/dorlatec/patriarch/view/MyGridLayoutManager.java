package com.dorlatec.patriarch.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager whose vertical scrolling can be switched off, for a grid nested in a list
 * that does the scrolling itself.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * With false the grid no longer scrolls vertically; it is on by default.
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must allow scrolling. The flag can only take vertical scrolling away, never add it.
        return isScrollEnabled && super.canScrollVertically();
    }
}
