/*
 * Stand-in for the Tencent IM presentation layer (com.tencent.qcloud.sdk.presentation.business),
 * a plain stand-in running on the IM SDK stand-in.
 */
package com.tencent.qcloud.sdk.presentation.business;

import android.content.Context;

import com.tencent.imsdk.TIMManager;

public class InitBusiness {

    /**
     * Starts the IM SDK; logLevel is an ordinal of TIMLogLevel, which the stand-in does not use.
     */
    public static void start(Context context, int logLevel) {
        TIMManager.getInstance().init(context);
    }
}
