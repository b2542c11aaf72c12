package com.dorlatec.patriarch.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main thread, for the screens' delayed closes and jumps.
 */
public class HandlerUtil extends Handler {

    /**
     * Read and replaced only inside getInstance, under the class lock.
     */
    private static HandlerUtil instance;

    private HandlerUtil(Looper looper) {
        super(looper);
    }

    /**
     * The shared main-thread Handler; made again when the main looper is no longer the one it was
     * made on.
     */
    public static synchronized HandlerUtil getInstance(Context context) {
        // Only the context's main looper is used; the context itself is never kept.
        Looper mainLooper = context.getMainLooper();
        if (instance == null || instance.getLooper() != mainLooper) {
            instance = new HandlerUtil(mainLooper);
        }
        return instance;
    }
}
