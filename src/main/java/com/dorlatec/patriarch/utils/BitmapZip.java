package com.dorlatec.patriarch.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before it is uploaded: decoded at a reduced size and written as JPEG.
 */
public class BitmapZip {

    /**
     * Longest side, in pixels, the written picture keeps at most (to within a factor of two).
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes srcPath with a power-of-two sample size that brings its longest side to about
     * MAX_SIDE, and writes it to targetPath as JPEG of the given quality (0-100). Returns
     * targetPath; when the picture cannot be read or written no file is left there, so callers
     * check that the file exists before using it.
     */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        File target = new File(targetPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Unreadable source: no file is written, and the path is still returned.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return targetPath;
        }
        int sampleSize = 1;
        // Doubles while the halved side stays at or above MAX_SIDE: 4000 px gives 2 (2000 px out),
        // but 2000 px stays at 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return targetPath;
        }
        File parent = target.getParentFile();
        // If the folder cannot be made, opening the stream fails, written stays false and nothing
        // is left.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(target);
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Freed in finally whether or not the write worked; the bitmap is not used after this.
            bitmap.recycle();
        }
        if (!written) {
            // A failed or partial file is removed, so an existing file means a complete write.
            target.delete();
        }
        return targetPath;
    }
}
