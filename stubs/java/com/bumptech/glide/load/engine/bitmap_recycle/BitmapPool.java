// Stand-in for Glide (com.bumptech.glide.load.engine.bitmap_recycle): working replacement. Hands a
// transformation a bitmap to draw into. This stand-in reuses nothing: get makes a new bitmap.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {

    /** A bitmap of this size and config (new here), or null when none can be had. */
    Bitmap get(int width, int height, Bitmap.Config config);
}
