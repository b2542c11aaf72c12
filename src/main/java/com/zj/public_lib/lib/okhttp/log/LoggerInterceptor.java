/*
 * Sits in okhttp's interceptor chain: it logs the request, passes it on with chain.proceed and
 * logs the reply that comes back, then returns that reply unchanged. Bodies are logged only when
 * their media type looks like text. Other request bodies log just their type, and other reply
 * bodies log nothing.
 */
package com.zj.public_lib.lib.okhttp.log;

import com.zj.public_lib.utils.Logutil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, URL, headers, and a text or form body) and each reply (status and a
 * text body) through Logutil under the given tag.
 */
public class LoggerInterceptor implements Interceptor {

    /**
     * 1024 * 1024 = 1,048,576 bytes is the most of a reply body copied for the log.
     */
    private static final long MAX_LOGGED_BODY = 1024 * 1024;

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        logResponse(response);
        return response;
    }

    private void logRequest(Request request) {
        Logutil.e(tag, "request: " + request.method() + " " + request.url());
        if (request.headers().size() > 0) {
            // Headers.toString ends each header with a newline; trim drops the last one.
            Logutil.e(tag, "headers: " + request.headers().toString().trim());
        }
        RequestBody body = request.body();
        if (body == null) {
            return;
        }
        MediaType type = body.contentType();
        // A body with no type is still written out. Form posts count as text, so "a=1&b=2" appears
        // as is, while multipart or image bodies log only their media type.
        if (type == null || isText(type) || "x-www-form-urlencoded".equals(type.subtype())) {
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Logutil.e(tag, "body: " + buffer.readUtf8());
            } catch (IOException e) {
                Logutil.e(tag, "body: (unreadable) " + e);
            }
        } else {
            Logutil.e(tag, "body: " + type);
        }
    }

    private void logResponse(Response response) {
        Logutil.e(tag, "response: " + response.code() + " " + response.request().url());
        if (response.body() == null) {
            return;
        }
        MediaType type = response.body().contentType();
        if (type != null && isText(type)) {
            try {
                // peekBody copies up to MAX_LOGGED_BODY bytes without consuming the body, so the
                // caller can still read the whole reply after it is logged.
                Logutil.e(tag, "response body: " + response.peekBody(MAX_LOGGED_BODY).string());
            } catch (IOException e) {
                Logutil.e(tag, "response body: (unreadable) " + e);
            }
        }
    }

    private static boolean isText(MediaType type) {
        String subtype = type.subtype();
        // "application/json; charset=utf-8" has subtype "json" and counts as text;
        // "application/octet-stream" does not.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html");
    }
}
