/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils), a plain stand-in: the video player
 * is not rebuilt here. The player's debug log.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    public static void printfLog(String log) {
        Log.d("GSYVideoPlayer", log);
    }
}
