package com.zj.public_lib.ui;

import android.app.Activity;
import android.view.MotionEvent;

import com.zj.public_lib.utils.PublicUtil;

/**
 * Swipe back for the swipe activities: a drag that starts within 30dp of the left edge and moves
 * right by more than a third of the screen width (and more right than up or down) finishes the
 * activity.
 */
class SwipeBackHelper {

    private final Activity activity;
    private final int edge;
    private boolean tracking;
    private float downX;
    private float downY;

    SwipeBackHelper(Activity activity) {
        this.activity = activity;
        // 30dp in pixels; at density 3 that is 90px.
        this.edge = PublicUtil.dip2px(activity, 30);
    }

    /**
     * Follows one touch event; returns true when it finished the activity.
     */
    boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that goes down within the edge strip can start a swipe. getX()
                // follows the first pointer only.
                tracking = ev.getX() <= edge;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    int width = activity.getResources().getDisplayMetrics().widthPixels;
                    // On a 1080px-wide screen the finger must move more than 360px right, and
                    // further right than up or down. Leftward moves never count.
                    if (dx > width / 3f && dx > dy) {
                        // Tracking stops, so later moves of the same gesture can't finish the
                        // activity again.
                        tracking = false;
                        activity.finish();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return false;
    }
}
