package com.zj.public_lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the picture to a circle: the centred square of the picture,
 * with everything outside its inscribed circle transparent.
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * This string is the whole disk cache key, so changing it makes Glide ignore the circle crops
     * it has already cached.
     */
    private static final String ID = "com.zj.public_lib.utils.CircleTransform";

    /**
     * The context is not needed; the constructor takes it as the callers pass it.
     */
    public CircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The result is always a square as wide as the picture's shorter side, whatever outWidth
        // and outHeight ask for.
        return circleCrop(toTransform);
    }

    private static Bitmap circleCrop(Bitmap source) {
        if (source == null) {
            return null;
        }
        // Example: a 300x200 picture gives size 200, x 50 and y 0, so 50 pixels are cut from each
        // side.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // ARGB_8888 starts fully transparent, which keeps the corners outside the circle clear.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // A circle of radius size/2 centred at (r, r) just touches all four edges of the square.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key names only the class, so every circle crop shares one key.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
