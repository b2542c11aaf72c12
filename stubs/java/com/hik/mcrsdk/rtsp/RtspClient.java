/*
 * Stand-in for the Hikvision RTSP SDK (com.hik.mcrsdk.rtsp), a plain stand-in: the camera
 * platform's stream and its decoding are not rebuilt here. A started stream reports it started
 * and shows no picture.
 */
package com.hik.mcrsdk.rtsp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RtspClient {

    private static final RtspClient instance = new RtspClient();

    private String playingUrl;

    /**
     * Nothing to load: the stand-in has no native library.
     */
    public static void initLib() {
    }

    public static RtspClient getInstance() {
        return instance;
    }

    /**
     * Starts the stream at url (from VMSNetSDK.getRealPlayURL); callback hears it started on the
     * main thread. False, with no callback, for an empty url.
     */
    public boolean startRtspProc(final String url, final RtspClientCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        playingUrl = url;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStreamStarted(url);
            }
        });
        return true;
    }

    public void stopRtspProc() {
        playingUrl = null;
    }

    /**
     * The url of the running stream, null when none runs.
     */
    public String getPlayingUrl() {
        return playingUrl;
    }
}
