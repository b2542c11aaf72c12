// Stand-in for the uCrop image-cropping library (com.kevin.crop): working replacement, written
// from the app's callers. UCrop builds a crop request (source and destination URIs, aspect ratio,
// largest result size) and starts the crop activity named with withTargetActivity (the app's
// CropActivity) for result with request code REQUEST_CROP, the request in the intent's extras
// (the EXTRA_* names below). That activity crops, writes the picture to the destination URI and
// finishes with RESULT_OK and EXTRA_OUTPUT_URI, or with RESULT_ERROR and EXTRA_ERROR (a
// Throwable); getOutput and getError read them back from the result intent.
package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    /** The request code start uses. */
    public static final int REQUEST_CROP = 69;
    /** The result code of a failed crop. */
    public static final int RESULT_ERROR = 96;

    private static final String EXTRA_PREFIX = "com.kevin.crop";

    /** Uri of the picture to crop. */
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    /** Uri the cropped picture is written to; also the result's output. */
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    /** The result's Throwable when the crop failed. */
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    /** Aspect ratio, width part (float), when one is asked for. */
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    /** Aspect ratio, height part (float), when one is asked for. */
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";
    /** Largest result width in pixels (int), when one is asked for. */
    public static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
    /** Largest result height in pixels (int), when one is asked for. */
    public static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";

    private final Intent mCropIntent = new Intent();
    private Class<? extends Activity> mTargetActivity;

    private UCrop(Uri source, Uri destination) {
        mCropIntent.putExtra(EXTRA_INPUT_URI, source);
        mCropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    /** A request to crop the picture at source into destination. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mCropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        mCropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        mCropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
        mCropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    /** The activity that does the crop; this stand-in brings none of its own. */
    public UCrop withTargetActivity(Class<? extends Activity> targetActivity) {
        mTargetActivity = targetActivity;
        return this;
    }

    /** Starts the crop activity for result with REQUEST_CROP. */
    public void start(Activity activity) {
        if (mTargetActivity == null) {
            throw new IllegalStateException("UCrop needs a crop activity: call withTargetActivity first");
        }
        mCropIntent.setClass(activity, mTargetActivity);
        activity.startActivityForResult(mCropIntent, REQUEST_CROP);
    }

    /** The cropped picture's Uri from a RESULT_OK result, or null. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The Throwable from a RESULT_ERROR result, or null. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
