/*
 * Stand-in for the Tencent IM SDK's process helper (com.tencent.qalsdk.sdk), a plain stand-in:
 * the IM service is not rebuilt here.
 */
package com.tencent.qalsdk.sdk;

import android.app.Application;
import android.content.Context;

public class MsfSdkUtils {

    /**
     * True when this process is the app's main one, whose name is the package name (or when the
     * host does not name its process).
     */
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return name == null || name.equals(context.getPackageName());
    }
}
