/*
 * Stand-in for the Hikvision RTSP SDK (com.hik.mcrsdk.rtsp), a plain stand-in: the camera
 * platform's playback is not rebuilt here. A point in time of a recording; the app only declares
 * fields of this type, so it holds nothing.
 */
package com.hik.mcrsdk.rtsp;

public class ABS_TIME {
}
