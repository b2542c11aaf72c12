package com.zj.public_lib.image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具 of the image selector.
 */
public class FileUtils {

    /**
     * The root of external storage, ending in a separator.
     */
    public static String getSDCardPath() {
        // The trailing separator lets callers append a file name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * A new, not yet existing file for a camera picture, in DCIM/Camera on external storage.
     */
    public static File createTmpFile(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM" + File.separator + "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have one-second resolution, so two calls in the same second name the same file.
        // The fixed locale keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return new File(dir, "multi_image_" + time + ".jpg");
    }
}
