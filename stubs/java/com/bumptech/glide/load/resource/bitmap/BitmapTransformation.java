// Stand-in for Glide (com.bumptech.glide.load.resource.bitmap): working replacement. The base of a
// transformation that turns the loaded picture into another bitmap (the app's CircleTransform
// crops it to a circle); a RequestOptions with transform(...) runs it on every picture it loads.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public abstract class BitmapTransformation {

    private static final BitmapPool NEW_BITMAPS = new BitmapPool() {
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
        }
    };

    public BitmapTransformation() {
    }

    /**
     * The transformed picture; outWidth and outHeight are the size of the view it goes into (or
     * the picture's own size while that view has none).
     */
    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    /** Adds what makes this transformation unique to a cache key. */
    public abstract void updateDiskCacheKey(MessageDigest messageDigest);

    /** Runs transform with a pool that hands out new bitmaps; used by Glide's requests. */
    public final Bitmap transformBitmap(Bitmap toTransform, int outWidth, int outHeight) {
        return transform(NEW_BITMAPS, toTransform, outWidth, outHeight);
    }
}
