package com.dorlatec.patriarch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.kevin.crop.UCrop;
import com.zj.public_lib.ui.BaseSwipeActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen UCrop starts: shows the picked picture; "确定" cuts the largest centred part of
 * the asked aspect ratio, shrinks it to the asked maximum size, writes it as JPEG to the
 * destination and returns RESULT_OK with it (UCrop.getOutput), or UCrop.RESULT_ERROR with the
 * error (UCrop.getError). "取消" and back return RESULT_CANCELED.
 */
public class CropActivity extends BaseSwipeActivity {

    /**
     * The picture is decoded with its longer side at most this, to keep camera photos small in
     * memory.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    @InjectView(R.id.iv_crop)
    ImageView iv_crop;

    private Uri outputUri;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxSizeX;
    private int maxSizeY;
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("裁剪图片");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A missing extra reads as 0, which cropCentre and scaleDown take as "not asked".
        aspectRatioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        aspectRatioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        maxSizeX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        maxSizeY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        try {
            bitmap = decode(inputUri);
        } catch (Exception e) {
            // A picture that can't be read ends the screen at once with RESULT_ERROR, before
            // anything is shown.
            finishWithError(e);
            return;
        }
        iv_crop.setImageBitmap(bitmap);
    }

    @OnClick(R.id.tv_confirm)
    public void tv_confirm() {
        try {
            // Crop comes before the shrink, so the maximum size applies to the cropped part.
            Bitmap result = scaleDown(cropCentre(bitmap));
            OutputStream out = getContentResolver().openOutputStream(outputUri);
            if (out == null) {
                throw new FileNotFoundException("无法保存图片");
            }
            try {
                // Quality 90 of 100; the stream is closed in finally even if compress throws.
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // The output uri goes back in the extra UCrop.getOutput reads.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void tv_cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Reads the picture, first its size only, then the picture at a power-of-two reduction that
     * keeps it within MAX_DECODE_SIZE.
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        // Halves until both sides fit. Example: 4000x3000 gives sample 2, so 2000x1500. A size
        // that couldn't be read leaves the sample at 1, and the decode below returns null.
        while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
            sample *= 2;
        }
        // Fresh options so inJustDecodeBounds is off; the stream is reopened because the first
        // pass consumed it.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (decoded == null) {
            throw new IOException("无法读取图片");
        }
        return decoded;
    }

    /**
     * The largest centred part with the asked aspect ratio; the whole picture when none was
     * asked.
     */
    private Bitmap cropCentre(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            return source;
        }
        float ratio = aspectRatioX / aspectRatioY;
        int cropWidth = width;
        int cropHeight = height;
        // Example: 4000x3000 with 1:1 is wider than the ratio, so cropWidth is 3000 and the cut
        // starts 500 in from the left.
        if ((float) width / height > ratio) {
            // At least 1 pixel, since createBitmap rejects a zero size.
            cropWidth = Math.max(1, Math.round(height * ratio));
        } else {
            cropHeight = Math.max(1, Math.round(width / ratio));
        }
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Shrinks the picture, keeping its shape, until it fits the asked maximum size; a smaller
     * picture is kept as it is.
     */
    private Bitmap scaleDown(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (maxSizeX <= 0 || maxSizeY <= 0 || (width <= maxSizeX && height <= maxSizeY)) {
            return source;
        }
        // The smaller factor keeps both sides within bounds. Example: 3000x3000 into 800x600 gives
        // min(0.267, 0.2) = 0.2, so 600x600.
        float scale = Math.min((float) maxSizeX / width, (float) maxSizeY / height);
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    private void finishWithError(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
