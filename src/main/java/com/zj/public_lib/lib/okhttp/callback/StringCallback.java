package com.zj.public_lib.lib.okhttp.callback;

import okhttp3.Response;

/**
 * Hands the reply body over as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body into memory; RequestCall closes the response once this
        // returns.
        return response.body().string();
    }
}
