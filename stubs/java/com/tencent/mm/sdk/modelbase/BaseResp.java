/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase), a plain stand-in: WeChat is not
 * rebuilt here. WeChat's reply: errCode 0 is success, -2 (ERR_USER_CANCEL) a cancel by the user.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;

    /**
     * One of ConstantsAPI's COMMAND_ values.
     */
    public abstract int getType();
}
