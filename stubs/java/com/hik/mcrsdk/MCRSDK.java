/*
 * Stand-in for the Hikvision media SDK (com.hik.mcrsdk), a plain stand-in: the camera platform and
 * its player are not rebuilt here.
 */
package com.hik.mcrsdk;

public class MCRSDK {

    /**
     * Nothing to load: the stand-in has no native library.
     */
    public static void init() {
    }

    /**
     * Does nothing: the stand-in writes no log.
     */
    public static void setPrint(int print, String path) {
    }
}
