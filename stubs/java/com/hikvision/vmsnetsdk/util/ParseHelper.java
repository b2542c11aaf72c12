/*
 * Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk.util), a plain stand-in:
 * the camera platform is not rebuilt here.
 */
package com.hikvision.vmsnetsdk.util;

public class ParseHelper {

    /**
     * The host to address the platform by; the stand-in talks to no network, so it is the given
     * host unchanged.
     */
    public static String inetAddress(String host) {
        return host;
    }
}
