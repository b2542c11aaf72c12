package com.zj.public_lib.ui;

import android.view.MotionEvent;

/**
 * A BaseActivity (with its top bar) that closes on a swipe from the left edge.
 */
public abstract class BaseSwipeActivity extends BaseActivity {

    private SwipeBackHelper swipeBackHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Created on the first touch, not on construction.
        if (swipeBackHelper == null) {
            swipeBackHelper = new SwipeBackHelper(this);
        }
        // A swipe that finished the activity is not passed on to the views.
        if (swipeBackHelper.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
