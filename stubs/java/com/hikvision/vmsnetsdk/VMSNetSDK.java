/*
 * Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk), a plain stand-in: the
 * camera platform is not rebuilt here. Login succeeds for a non-empty address, user and password
 * and fills the ServInfo with a new session; getRealPlayURL gives a camera's stream address for
 * RtspClient.
 */
package com.hikvision.vmsnetsdk;

import android.text.TextUtils;

import java.util.UUID;

public class VMSNetSDK {

    private static final VMSNetSDK instance = new VMSNetSDK();

    public static VMSNetSDK getInstance() {
        return instance;
    }

    /**
     * Does nothing: the stand-in writes no log.
     */
    public void openLog(boolean open) {
    }

    /**
     * Logs in to the platform at serverAddress; blocking, so the app calls it off the main thread.
     * macAddress and domainAddress are not checked.
     */
    public boolean login(String serverAddress, String userName, String password, String macAddress,
                         ServInfo servInfo, String domainAddress) {
        if (TextUtils.isEmpty(serverAddress) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)
                || servInfo == null) {
            return false;
        }
        servInfo.serverAddress = serverAddress;
        servInfo.sessionID = UUID.randomUUID().toString();
        return true;
    }

    /**
     * The live stream address of cameraId in the session of servInfo, or null when that session
     * never logged in or cameraId is empty.
     */
    public String getRealPlayURL(ServInfo servInfo, String cameraId) {
        if (servInfo == null || TextUtils.isEmpty(servInfo.getSessionID()) || TextUtils.isEmpty(cameraId)) {
            return null;
        }
        String host = servInfo.getServerAddress().replaceFirst("^https?://", "");
        return "rtsp://" + host + "/realplay/" + cameraId + "?session=" + servInfo.getSessionID();
    }
}
