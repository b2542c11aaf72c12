/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.constants), a plain stand-in: WeChat is not
 * rebuilt here. The command type of a pay request and its reply.
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
