// Stand-in for Glide (com.bumptech.glide): working replacement, written from the app's callers.
// Glide.with(context).load(url or drawable id).apply(options).into(imageView) shows the
// placeholder, fetches the picture off the main thread (okhttp for http(s) URLs, the file for a
// path or file:// URI; a drawable id is shown at once), decodes it, scales and transforms it as the
// options say, and sets it on the ImageView on the main thread; a failed load shows the
// error drawable (or the placeholder). A newer load into the same ImageView replaces an older one.
// There is no memory or disk cache.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        // Unlike Glide with an activity context, loads here ignore that activity's lifecycle.
        return new RequestManager(context);
    }
}
