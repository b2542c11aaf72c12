/*
 * Holds the package's own permission names as string constants, so code can refer to them without
 * repeating the full strings.
 */
package com.dorlatec.patriarch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dorlatec.patriarch.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.dorlatec.patriarch.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.dorlatec.patriarch.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.dorlatec.patriarch.permission.MIPUSH_RECEIVE";
    }
}
