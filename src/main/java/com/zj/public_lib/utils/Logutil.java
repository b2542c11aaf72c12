package com.zj.public_lib.utils;

import android.util.Log;

/**
 * 日志工具: writes to android.util.Log at error level.
 */
public class Logutil {

    private static final String TAG = "public_lib";

    public static void e(String msg) {
        // A null msg is logged as the text "null" and is not passed to Log.e.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
