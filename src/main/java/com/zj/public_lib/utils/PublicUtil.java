package com.zj.public_lib.utils;

import android.content.Context;

/**
 * 公共工具
 */
public class PublicUtil {

    /**
     * Converts dp to pixels for the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. Example: 3 dp at density 1.5 is 4.5, which gives
        // 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
