// Stand-in for the Android multidex support library (android.support.multidex): working
// replacement. On a device MultiDex.install loads the app's secondary dex files; on this host
// (Robolectric on the JVM) every class is already on the class path and there is no dex, so
// install has nothing to do.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /**
     * Makes the app's secondary dex files loadable. Nothing to load here: see the file comment.
     */
    public static void install(Context context) {
    }
}
