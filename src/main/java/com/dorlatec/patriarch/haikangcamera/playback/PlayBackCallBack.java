package com.dorlatec.patriarch.haikangcamera.playback;

/**
 * 回放结果回调接口
 */
public interface PlayBackCallBack {
	
	/**
	 * 消息回调
	 * @param message 回放消息
	 */
	void onMessageCallback(int message);
	
}
