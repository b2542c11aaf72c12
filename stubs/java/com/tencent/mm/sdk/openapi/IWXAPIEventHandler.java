/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), a plain stand-in: WeChat is not
 * rebuilt here. Receives what IWXAPI.handleIntent reads from WeChat's intent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
