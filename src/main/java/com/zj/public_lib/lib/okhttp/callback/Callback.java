package com.zj.public_lib.lib.okhttp.callback;

import com.zj.public_lib.lib.okhttp.exception.ApiException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a RequestCall. parseNetworkResponse runs on okhttp's thread; onResponse,
 * onError and inProgress run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Reads the successful (2xx) reply into the value handed to onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * Called on the main thread when the request or parseNetworkResponse fails.
     */
    public abstract void onError(Call call, ApiException exception, int id);

    /**
     * Gets the value parseNetworkResponse returned, on the main thread.
     */
    public abstract void onResponse(T response, int id);

    /**
     * Progress of a download, from 0 to 1, with the total length in bytes (-1 if unknown).
     */
    public void inProgress(float progress, long total, int id) {
    }
}
