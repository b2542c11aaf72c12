/*
 * Each public method starts a Glide request from the context, loads a URL string or a drawable
 * resource id, applies the options from options(), and targets the ImageView. The circle variants
 * add CircleTransform. The rounded ones convert the radius from dp to pixels with
 * PublicUtil.dip2px and add RoundTransform. Each transformation writes its own identifier into
 * Glide's disk cache key, so Glide caches transformed pictures apart from plain ones.
 */
package com.zj.public_lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.zj.public_lib.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 图片加载 (Glide): shows a picture from a URL or a drawable resource in an ImageView, as it is,
 * cropped to a circle, or with rounded corners. A gray placeholder shows while loading and when
 * loading fails.
 */
public class ImageLoader {

    /** Corner radius in dp of disPlayRoundImage without a radius. */
    private static final int DEFAULT_RADIUS = 5;

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(options()).into(imageView);
    }

    public static void display(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(options()).into(imageView);
    }

    public static void disPlayCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(options().transform(new CircleTransform(context))).into(imageView);
    }

    public static void disPlayCircleImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(options().transform(new CircleTransform(context))).into(imageView);
    }

    public static void disPlayRoundImage(Context context, String url, ImageView imageView) {
        // With DEFAULT_RADIUS of 5 dp on a density of 3, dip2px gives (int)(5 * 3 + 0.5) = 15
        // pixels.
        disPlayRoundImage(context, url, DEFAULT_RADIUS, imageView);
    }

    /**
     * Rounded corners of radius dp.
     */
    public static void disPlayRoundImage(Context context, String url, int radius, ImageView imageView) {
        // RoundTransform expects pixels, so the dp radius is converted here rather than inside the
        // transformation.
        RoundTransform round = new RoundTransform(PublicUtil.dip2px(context, radius));
        Glide.with(context).load(url).apply(options().transform(round)).into(imageView);
    }

    /**
     * A new RequestOptions is built for every request, so a transform added by one caller never
     * carries over to another request.
     */
    private static RequestOptions options() {
        return new RequestOptions().placeholder(R.drawable.lib_placeholder).error(R.drawable.lib_placeholder);
    }

    /**
     * Rounds the picture's corners to a radius in pixels.
     */
    private static class RoundTransform extends BitmapTransformation {

        /**
         * Radius in pixels, used for both the horizontal and vertical corner radii and as part of
         * the cache key.
         */
        private final int radius;

        RoundTransform(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The result keeps the source's own size, so outWidth and outHeight play no part, and
            // the bitmap is allocated fresh rather than taken from the pool.
            Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The rectangle covers the whole bitmap and the CLAMP shader paints the source at its
            // own coordinates, so only the corners outside the rounded edge stay transparent.
            canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The radius is part of the key, so a 15 px and a 30 px rounding of the same picture
            // get separate disk cache entries.
            messageDigest.update(("com.zj.public_lib.utils.ImageLoader.RoundTransform" + radius)
                    .getBytes(Charset.forName("UTF-8")));
        }
    }
}
