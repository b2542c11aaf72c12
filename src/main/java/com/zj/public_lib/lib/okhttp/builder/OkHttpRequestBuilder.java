package com.zj.public_lib.lib.okhttp.builder;

import com.zj.public_lib.lib.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * What every request builder shares: the URL and the headers. Each setter returns the builder
 * itself so calls can be chained.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    /**
     * Insertion order is kept; adding the same key again keeps the last value.
     */
    protected Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();

    /**
     * A request builder holding the URL and the headers.
     */
    protected Request.Builder requestBuilder() {
        // okhttp throws here if url is null or not a valid http or https URL.
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header replaces rather than appends, so each name goes out once.
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }
}
