/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener), a plain stand-in: the video
 * player is not rebuilt here. Player events, each doing nothing unless overridden; they come on
 * the main thread.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /**
     * The video at url is ready and playing.
     */
    public void onPrepared(String url, Object... objects) {
    }

    /**
     * The small floating window was closed.
     */
    public void onQuitSmallWidget(String url, Object... objects) {
    }
}
