/*
 * Groups the time range, display surface, address and login credentials that one recording
 * playback needs.
 */
package com.dorlatec.patriarch.haikangcamera.playback;

import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.ABS_TIME;

/**
 * 录像回放所需参数
 */
public class PlayBackParams {
	public ABS_TIME startTime;
	public ABS_TIME endTime;
	public SurfaceView surfaceView;
	public String url;
	public String name;
	public String passwrod;
}
