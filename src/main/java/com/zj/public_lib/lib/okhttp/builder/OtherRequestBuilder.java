package com.zj.public_lib.lib.okhttp.builder;

import com.zj.public_lib.lib.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A PUT or DELETE (the method given by OkHttpUtils) with a body: either a ready RequestBody or a
 * text, which is sent as plain UTF-8 text.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final String method;
    private RequestBody requestBody;
    private String content;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public OtherRequestBuilder requestBody(String content) {
        // The two overloads fill separate fields. A RequestBody, when set, wins in build.
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = requestBody;
        // With no RequestBody, the text is sent, or an empty text body when there is none, so PUT
        // always carries a body.
        if (body == null) {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content == null ? "" : content);
        }
        return new RequestCall(requestBuilder().method(method, body).build());
    }
}
