/*
 * Stand-in for the Tencent IM presentation layer (com.tencent.qcloud.sdk.presentation.business),
 * a plain stand-in running on the IM SDK stand-in.
 */
package com.tencent.qcloud.sdk.presentation.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class LoginBusiness {

    /**
     * Logs in to IM with the identifier and signature; the result comes to callBack on the main
     * thread.
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identify, userSig, callBack);
    }
}
