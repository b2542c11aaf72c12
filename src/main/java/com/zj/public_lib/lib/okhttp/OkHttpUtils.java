package com.zj.public_lib.lib.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zj.public_lib.lib.okhttp.builder.GetBuilder;
import com.zj.public_lib.lib.okhttp.builder.OtherRequestBuilder;
import com.zj.public_lib.lib.okhttp.builder.PostFormBuilder;
import com.zj.public_lib.lib.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP helper: holds the one OkHttpClient (set by initClient) and the main
 * thread handler that callbacks are delivered on, and hands out the request builders.
 */
public class OkHttpUtils {

    /** The application context given to initClient. */
    public static Context context;

    /**
     * volatile lets getInstance's unlocked check see a fully built instance.
     */
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    /**
     * Bound to the main looper at construction, whichever thread creates the instance.
     */
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        // A null client falls back to a default OkHttpClient.
        this.okHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Sets the client every later request goes through.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient, Context context) {
        // Set before the lock, even when the instance is replaced.
        OkHttpUtils.context = context;
        synchronized (OkHttpUtils.class) {
            // Each call replaces the instance; later getInstance callers, such as download
            // progress, use the new one.
            instance = new OkHttpUtils(okHttpClient);
        }
        return instance;
    }

    /**
     * The instance set up by initClient, or one on a default client if initClient was not called.
     */
    public static OkHttpUtils getInstance() {
        // Double-checked: only the first caller without initClient builds the default instance.
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * The main thread handler that results are posted to.
     */
    public Handler getDelivery() {
        return delivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }
}
