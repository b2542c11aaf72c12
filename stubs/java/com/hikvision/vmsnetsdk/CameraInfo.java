/*
 * Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk), a plain stand-in: the
 * camera platform is not rebuilt here. A camera on the platform; the app parses it from a
 * camera's device_param JSON, e.g. {"id":"a1b2c3d4e5f6"}.
 */
package com.hikvision.vmsnetsdk;

public class CameraInfo {

    private String id;

    public String getId() {
        return id;
    }
}
