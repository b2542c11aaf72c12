package com.zj.public_lib.event;

/**
 * Posted on EventBus to show or hide the home screen's bottom navigation bar.
 */
public class ShowMainNabEvent {

    /**
     * Fixed at construction: true shows the bar, false hides it.
     */
    private boolean show;

    public ShowMainNabEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
