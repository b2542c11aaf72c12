/*
 * Builds the selector's state in onCreate from the intent extras, then fills the picture list
 * synchronously from MediaStore before the grid's adapter is attached. The selected list is shared
 * by the tap handler, the done button and the adapter, which redraws check marks from it.
 * ImageAdapter maps grid positions to pictures, shifting by one when a camera cell leads.
 * ThumbnailLoader decodes on one background thread, caches the results and posts them back to the
 * main thread. The camera path runs openCamera, then onActivityResult. Every exit with a result
 * goes through returnResult, and onDestroy stops the loader's pending work.
 */
package com.zj.public_lib.image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zj.public_lib.R;
import com.zj.public_lib.image_selector.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片选择: a grid of the device's pictures (newest first), optionally led by a camera cell. In
 * single mode a tap returns that picture at once; in multi mode taps mark up to the maximum and
 * "完成" returns them. The chosen paths come back as an ArrayList&lt;String&gt; in EXTRA_RESULT.
 */
public class MultiImageSelectorActivity extends Activity {

    /** boolean: put a camera cell first (default true). */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** int: the most pictures multi mode lets you mark (default 9). */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** int: MODE_SINGLE or MODE_MULTI (default MODE_MULTI). */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** ArrayList&lt;String&gt;: paths marked when the grid opens. */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** ArrayList&lt;String&gt;: the chosen paths. */
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Only MODE_SINGLE returns on the first tap; onImageClick treats any other value like multi,
     * while the done button, the defaults and the check marks are used only for exactly
     * MODE_MULTI.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Lets onActivityResult tell the camera's reply from any other.
     */
    private static final int REQUEST_CAMERA = 100;

    private boolean showCamera;
    private int maxCount;
    private int mode;
    /**
     * Paths in grid order after the camera cell, newest first; filled once by loadImages.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Marked paths in tap order, which is also the order they are returned in.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * The file the last camera launch was told to write to; it is null until openCamera gets that
     * far.
     */
    private File cameraFile;

    private Button btnDone;
    private ImageAdapter adapter;
    private ThumbnailLoader thumbnailLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_image_selector);

        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // The defaults are added as given, so they can already reach or pass maxCount; further
        // taps then only unmark until the count drops below it.
        if (mode == MODE_MULTI && defaults != null) {
            selected.addAll(defaults);
        }

        findViewById(R.id.lib_selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns no data, so a caller reading EXTRA_RESULT must check the result
                // code first.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        btnDone = (Button) findViewById(R.id.lib_selector_done);
        btnDone.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult(selected);
            }
        });
        // This must run after btnDone is found, and it already shows the count of any default
        // selection.
        updateDoneButton();

        // The thumbnail edge is a third of the screen width in pixels, e.g. 1080 gives 360;
        // getView reads it, so the loader must exist before the adapter.
        thumbnailLoader = new ThumbnailLoader(getResources().getDisplayMetrics().widthPixels / 3);
        // This runs on the main thread before setAdapter, so the first getCount already sees every
        // picture.
        loadImages();
        GridView grid = (GridView) findViewById(R.id.lib_selector_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera cell only when showCamera is set; otherwise every
                // position is a picture.
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    onImageClick(adapter.getItem(position));
                }
            }
        });
    }

    /**
     * Reads the paths of the pictures in MediaStore, newest first.
     */
    private void loadImages() {
        // Only the file path column is read.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With a null cursor the list stays empty, and the grid shows at most the camera cell.
        if (cursor == null) {
            return;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                // Rows without a path, or whose file is gone from storage, are left out of the
                // grid.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } finally {
            // In finally, so the cursor is closed even if the column lookup throws.
            cursor.close();
        }
    }

    private void onImageClick(String path) {
        // Single mode returns a one-item list and leaves selected untouched.
        if (mode == MODE_SINGLE) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            returnResult(result);
            return;
        }
        // Unmarking always works; the limit only blocks adding. With maxCount 9 and 9 marked,
        // tapping an unmarked picture shows the toast and changes nothing.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.lib_selector_max, maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // Label and check marks are refreshed only when selected actually changed.
        updateDoneButton();
        adapter.notifyDataSetChanged();
    }

    private void updateDoneButton() {
        // With nothing marked, the plain label shows and the button is disabled; with 3 of 9
        // marked, it reads as the label followed by "(3/9)".
        if (selected.isEmpty()) {
            btnDone.setText(R.string.lib_selector_done);
            btnDone.setEnabled(false);
        } else {
            btnDone.setText(getString(R.string.lib_selector_done) + "(" + selected.size() + "/" + maxCount + ")");
            btnDone.setEnabled(true);
        }
    }

    /**
     * Takes a picture with the system camera into a new file; onActivityResult returns it.
     */
    private void openCamera() {
        // In multi mode the shot is appended to the marked pictures, so the camera is refused once
        // the limit is reached.
        if (mode == MODE_MULTI && selected.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.lib_selector_max, maxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app can handle the capture intent, so nothing is launched.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.lib_selector_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFile = FileUtils.createTmpFile(this);
        // The camera app gets a content URI rather than a file path; FileProvider resolves it
        // through a provider declared under this authority.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app access to write the picture through the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null cameraFile means this instance never launched a capture.
        if (requestCode != REQUEST_CAMERA || cameraFile == null) {
            return;
        }
        // A capture counts only if the camera reports success and the file was actually written.
        if (resultCode == RESULT_OK && cameraFile.exists()) {
            // The new picture is returned together with any already marked.
            ArrayList<String> result = new ArrayList<>();
            // Single mode returns the shot alone.
            if (mode == MODE_MULTI) {
                result.addAll(selected);
            }
            result.add(cameraFile.getAbsolutePath());
            returnResult(result);
        } else if (cameraFile.exists()) {
            cameraFile.delete();
        }
    }

    private void returnResult(ArrayList<String> paths) {
        Intent data = new Intent();
        // A copy, so the returned list does not change if selected does.
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops decodes not yet started; one already running may still post its
        // result.
        thumbnailLoader.shutdown();
        super.onDestroy();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra entry for the camera cell, e.g. 20 pictures plus the camera make 21 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // With a camera cell, position 1 maps to images[0]; position 0 must never reach here,
            // and the click handler ensures it does not.
            return images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the recycled camera cell from being handed to a picture cell,
            // and the reverse.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the camera cell, type 1 a picture.
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = thumbnailLoader.size;
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
                            .inflate(R.layout.lib_item_selector_camera, parent, false);
                    // The cell's height is fixed to the thumbnail edge.
                    convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
                }
                // The camera cell carries no per-position data, so a recycled one is returned as
                // is.
                return convertView;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
                        .inflate(R.layout.lib_item_image_selector, parent, false);
                convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
            }
            String path = getItem(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.lib_selector_image);
            ImageView check = (ImageView) convertView.findViewById(R.id.lib_selector_check);
            // A recycled cell is fully rebound: its check mark comes from selected and its picture
            // from the loader.
            check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
            check.setImageResource(selected.contains(path) ? R.drawable.lib_check_on : R.drawable.lib_check_off);
            thumbnailLoader.load(path, image);
            return convertView;
        }
    }

    /**
     * Decodes small thumbnails off the main thread and keeps the recent ones in memory.
     */
    private static class ThumbnailLoader {

        /**
         * At least 1, so the doubling loop in decode always ends.
         */
        final int size;
        /**
         * One thread, so decodes run one at a time in the order they were requested.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        /**
         * Results are applied on the main thread, where the views and the cache are touched.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * The cache is limited by bytes, not entries: 8 MiB in total. A 500x375 thumbnail at 4
         * bytes a pixel takes 750,000 bytes, so about 11 of those fit.
         */
        private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        ThumbnailLoader(int size) {
            this.size = Math.max(size, 1);
        }

        void load(final String path, final ImageView imageView) {
            // The tag is set before the cache lookup, so the latest request for this view is the
            // one a finished decode checks against.
            imageView.setTag(R.id.lib_selector_image, path);
            Bitmap cached = cache.get(path);
            if (cached != null) {
                imageView.setImageBitmap(cached);
                return;
            }
            // Clears the old picture of a recycled cell while the new one decodes.
            imageView.setImageDrawable(null);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(path);
                    // A file that cannot be decoded leaves the cell blank and caches nothing, so
                    // it is tried again the next time it is bound.
                    if (bitmap == null) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The thumbnail is cached even if the cell has moved on, so a later
                            // bind finds it.
                            cache.put(path, bitmap);
                            // The cell may show another picture by now.
                            if (path.equals(imageView.getTag(R.id.lib_selector_image))) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }

        private Bitmap decode(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // The sample doubles while both halved sides still reach size, so neither side drops
            // below it. For a 4000x3000 photo and size 360, the loop stops at 8, giving 500x375.
            // If the bounds cannot be read, the sides are negative, so the sample stays 1 and the
            // second decode fails too.
            while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        }

        void shutdown() {
            // Interrupts a running decode and discards queued ones.
            executor.shutdownNow();
        }
    }
}
