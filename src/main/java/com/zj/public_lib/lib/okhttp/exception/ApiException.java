package com.zj.public_lib.lib.okhttp.exception;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * What went wrong with a request: an HTTP status that is not 2xx, a timeout, no connection, or a
 * reply that could not be read. getDisplayMessage() gives the text shown to the user.
 */
public class ApiException extends Exception {

    /** The request timed out. */
    public static final int TIMEOUT = 1001;
    /** The server could not be reached (no network, unknown host, refused). */
    public static final int NETWORK_ERROR = 1002;
    /** The reply arrived but could not be read or handled. */
    public static final int PARSE_ERROR = 1003;
    /** Any other failure. */
    public static final int UNKNOWN = 1000;

    private final int code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage, Throwable cause) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    /**
     * An HTTP status that is not 2xx; the code is the status.
     */
    public static ApiException httpError(int status) {
        // The code is the raw status, which can't clash with the 1000–1003 codes. Status 503 gives
        // "服务器异常(503),请稍后重试".
        return new ApiException(status, "服务器异常(" + status + "),请稍后重试", null);
    }

    /**
     * Sorts a failure of the call (okhttp's IOException, or anything thrown while reading the
     * reply) into a timeout, no connection, or another error.
     */
    public static ApiException from(Exception e) {
        // A parser can throw its own ApiException to choose the code and message; it passes
        // through unchanged.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        // SocketTimeoutException, ConnectException and UnknownHostException are all IOExceptions.
        // Their checks must come before the general IOException one or they would be reported as
        // UNKNOWN.
        if (e instanceof SocketTimeoutException) {
            return new ApiException(TIMEOUT, "连接超时,请稍后重试", e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败,请检查网络", e);
        }
        if (e instanceof IOException) {
            return new ApiException(UNKNOWN, "网络异常,请稍后重试", e);
        }
        // Anything that is not I/O, such as a failure thrown from parseNetworkResponse, counts as
        // a parse error.
        return new ApiException(PARSE_ERROR, "数据解析错误", e);
    }

    /**
     * TIMEOUT, NETWORK_ERROR, PARSE_ERROR, UNKNOWN or the HTTP status.
     */
    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
