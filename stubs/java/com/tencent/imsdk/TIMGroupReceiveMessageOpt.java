/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. How a group's messages reach the user.
 */
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify,
    NotReceive,
    ReceiveNotNotify
}
