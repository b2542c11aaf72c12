/*
 * Wraps the Android Log calls behind one static switch, so each of the debug, verbose, warn, info
 * and error methods prints only while the switch is on.
 */
package com.dorlatec.patriarch.haikangcamera.utils;

import android.util.Log;

/**
 * DebugLog，提供Log.d，Log.i，Log.e等方法的日志打印类<br>
 * 如果開啟DEBUG,则打印日志
 */
public class DebugLog {
	/**
	 * Starts on; because it is static, setLogOption changes it for every later call from any class
	 * in the process.
	 */
	private static boolean DEBUG = true;// 日志的开关，如果要关闭就改成：false

	/**
	 * 設置日志打印
	 * 
	 * @param isPrintLog
	 *            是否打印日志 true 打印 false 不打印
	 */
	public static void setLogOption(boolean isPrintLog) {
		DEBUG = isPrintLog;
	}

	/**
	 * The private constructor means the class is used only through its static methods.
	 */
	private DebugLog() {

	}

	public static void debug(String tag, String desc) {
		if (DEBUG) {
			Log.d(tag, desc);
		}
	}

	public static void verbose(String tag, String desc) {
		if (DEBUG) {
			Log.v(tag, desc);
		}
	}

	public static void warn(String tag, String desc) {
		if (DEBUG) {
			Log.w(tag, desc);
		}
	}

	public static void info(String tag, String desc) {
		if (DEBUG) {
			Log.i(tag, desc);
		}
	}

	public static void error(String tag, String desc) {
		if (DEBUG) {
			Log.e(tag, desc);
		}
	}

}
