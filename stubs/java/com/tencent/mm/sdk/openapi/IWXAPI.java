/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), a plain stand-in: WeChat is not
 * rebuilt here. The app's handle on WeChat, made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Hands the request to WeChat; its reply comes later to the app's reply activity.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's reply from an intent that WeChat started and gives it to handler; false when
     * the intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
