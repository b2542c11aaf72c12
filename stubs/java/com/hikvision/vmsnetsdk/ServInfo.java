/*
 * Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk), a plain stand-in: the
 * camera platform is not rebuilt here. The session a successful VMSNetSDK.login fills in.
 */
package com.hikvision.vmsnetsdk;

public class ServInfo {

    String serverAddress;
    String sessionID;

    public String getServerAddress() {
        return serverAddress;
    }

    /**
     * Null until a login fills it.
     */
    public String getSessionID() {
        return sessionID;
    }
}
