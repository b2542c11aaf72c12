// Stand-in for Glide (com.bumptech.glide): working replacement. One load of a model into an
// ImageView, done as its RequestOptions say (see Glide for the whole flow).
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder {

    /** The latest load into each ImageView; touched on the main thread only. */
    private static final Map<ImageView, RequestBuilder> ACTIVE = new WeakHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "glide-load");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static OkHttpClient client;

    private final Context context;
    private final Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        // Replaces the options held so far, unlike Glide, whose apply merges the given options
        // into those already set on the request.
        this.options = options;
        return this;
    }

    /** Shows the placeholder now and the loaded picture (or the error drawable) when it is ready. */
    public void into(final ImageView view) {
        ACTIVE.put(view, this);
        showResource(view, options.getPlaceholderId());
        if (model instanceof Integer) {
            ACTIVE.remove(view);
            loadResource(view, (Integer) model);
            return;
        }
        final String source = (String) model;
        if (TextUtils.isEmpty(source)) {
            ACTIVE.remove(view);
            fail(view);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = fetch(source);
                    // Decodes the picture at its full size, while Glide downsamples it to the
                    // target view's size during decoding.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (IOException | RuntimeException e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ACTIVE.get(view) != RequestBuilder.this) {
                            return;
                        }
                        ACTIVE.remove(view);
                        if (loaded == null) {
                            fail(view);
                        } else {
                            deliver(view, loaded);
                        }
                    }
                });
            }
        });
    }

    /** The bytes behind an http(s) URL, a file:// URI or a file path. */
    private static byte[] fetch(String source) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            Request request = new Request.Builder().url(source).build();
            try (Response response = httpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + source);
                }
                return response.body().bytes();
            }
        }
        String path = source.startsWith("file://") ? Uri.parse(source).getPath() : source;
        try (InputStream in = new FileInputStream(new File(path))) {
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static synchronized OkHttpClient httpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** A drawable resource: shown as it is, or as a bitmap when it must be scaled or transformed. */
    private void loadResource(ImageView view, int resourceId) {
        Drawable drawable;
        try {
            drawable = context.getResources().getDrawable(resourceId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            fail(view);
            return;
        }
        if (options.getTransformation() == null && !options.isFitCenter()) {
            view.setImageDrawable(drawable);
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            view.setImageDrawable(drawable);
            return;
        }
        deliver(view, bitmap);
    }

    /** Scales and transforms the picture for the view, then shows it. */
    private void deliver(ImageView view, Bitmap bitmap) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view not yet laid out makes this stub fall back to the bitmap's own size, whereas
        // Glide waits for the view's layout to learn its size before loading.
        if (width <= 0 || height <= 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        if (options.isFitCenter()) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
            if (scaledWidth != bitmap.getWidth() || scaledHeight != bitmap.getHeight()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            }
        }
        BitmapTransformation transformation = options.getTransformation();
        if (transformation != null) {
            bitmap = transformation.transformBitmap(bitmap, width, height);
        }
        if (bitmap == null) {
            fail(view);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    private void fail(ImageView view) {
        showResource(view, options.getErrorId() != 0 ? options.getErrorId() : options.getPlaceholderId());
    }

    private static void showResource(ImageView view, int resourceId) {
        if (resourceId != 0) {
            view.setImageResource(resourceId);
        } else {
            view.setImageDrawable(null);
        }
    }
}
