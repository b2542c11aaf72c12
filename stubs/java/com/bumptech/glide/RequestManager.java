// Stand-in for Glide (com.bumptech.glide): working replacement. Starts a request for a model: a
// URL or path string, or a drawable resource id.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** An http(s) URL, or a file path or file:// URI. */
    public RequestBuilder load(String string) {
        return new RequestBuilder(context, string);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(context, resourceId);
    }
}
