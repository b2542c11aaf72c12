package com.dorlatec.patriarch.haikangcamera.data;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ServInfo;

/**
 * What the camera lists hand to the live screen: the platform session from the login and the
 * camera to play. getInstance and getIns are the same instance.
 */
public class TempData {

    private static final TempData ins = new TempData();

    private ServInfo loginData;
    private CameraInfo cameraInfo;

    private TempData() {
    }

    public static TempData getInstance() {
        return ins;
    }

    /**
     * Same instance as getInstance; both names are in use.
     */
    public static TempData getIns() {
        return ins;
    }

    /**
     * The session the platform login filled in; null before the first login.
     */
    public ServInfo getLoginData() {
        return loginData;
    }

    /**
     * HaikangLiveActivity also sets this after its own login, so later screens reuse that session.
     */
    public void setLoginData(ServInfo loginData) {
        this.loginData = loginData;
    }

    /**
     * The camera chosen to play; null before one is chosen.
     */
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        // Replaces any earlier choice; null clears it.
        this.cameraInfo = cameraInfo;
    }
}
