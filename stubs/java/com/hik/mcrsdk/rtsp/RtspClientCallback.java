/*
 * Stand-in for the Hikvision RTSP SDK (com.hik.mcrsdk.rtsp), a plain stand-in: the camera
 * platform's stream is not rebuilt here. Told on the main thread that a stream started.
 */
package com.hik.mcrsdk.rtsp;

public interface RtspClientCallback {

    void onStreamStarted(String url);
}
