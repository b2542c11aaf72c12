/*
 * Wraps one okhttp Request. execute enqueues it on the shared client and reports the outcome to
 * the callback through the shared delivery. Transport failures, statuses other than 2xx and
 * exceptions thrown while the callback parses the reply all become an ApiException passed to
 * onError.
 */
package com.zj.public_lib.lib.okhttp.request;

import com.zj.public_lib.lib.okhttp.OkHttpUtils;
import com.zj.public_lib.lib.okhttp.callback.Callback;
import com.zj.public_lib.lib.okhttp.exception.ApiException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute sends it on okhttp's own threads and reports back on the main thread:
 * onResponse for a 2xx reply that the callback could read, onError otherwise.
 */
public class RequestCall {

    /** Every call reports this id to its callback. */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, ApiException.from(e), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A 404 reply becomes an ApiException whose code is 404. The return still
                    // passes through finally, which closes the response.
                    if (!response.isSuccessful()) {
                        sendError(call, ApiException.httpError(response.code()), callback);
                        return;
                    }
                    // Parsing runs here on okhttp's thread, before posting, so the body is read
                    // while the response is still open. The result handed on must not need the
                    // body after finally closes it.
                    final T result = callback.parseNetworkResponse(response, ID);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions from parsing that are not IOException become PARSE_ERROR. An
                    // IOException while reading the body is sorted like a network failure, such as
                    // a timeout.
                    sendError(call, ApiException.from(e), callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void sendError(final Call call, final ApiException e, final Callback<T> callback) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
