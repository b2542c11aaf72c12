/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils), a plain stand-in: the video player
 * is not rebuilt here.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
