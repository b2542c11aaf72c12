/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase), a plain stand-in: WeChat is not
 * rebuilt here. A request the app sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /**
     * One of ConstantsAPI's COMMAND_ values.
     */
    public abstract int getType();
}
