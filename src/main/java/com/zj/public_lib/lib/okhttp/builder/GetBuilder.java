package com.zj.public_lib.lib.okhttp.builder;

import com.zj.public_lib.lib.okhttp.request.RequestCall;

/**
 * A GET to the URL as given.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // No body. The URL must already be set, since okhttp rejects a null or malformed one.
        return new RequestCall(requestBuilder().get().build());
    }
}
