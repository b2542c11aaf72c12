/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. Connection state listener kept in TIMUserConfig; the stand-in has no connection
 * to lose, so it never calls it.
 */
package com.tencent.imsdk;

public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
