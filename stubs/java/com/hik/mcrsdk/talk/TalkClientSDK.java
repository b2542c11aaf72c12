/*
 * Stand-in for the Hikvision talk SDK (com.hik.mcrsdk.talk), a plain stand-in: the camera
 * platform's two-way audio is not rebuilt here.
 */
package com.hik.mcrsdk.talk;

public class TalkClientSDK {

    /**
     * Nothing to load: the stand-in has no native library.
     */
    public static void initLib() {
    }
}
