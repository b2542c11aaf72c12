/*
 * Stand-in for Bugly crash reporting (com.tencent.bugly.imsdk.crashreport), a plain stand-in:
 * no crash reports are sent from here.
 */
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;

public class CrashReport {

    /**
     * Does nothing.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
