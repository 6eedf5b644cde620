// Stand-in for UCrop (com.kevin.crop): a working replacement written from the app's calls; not the library's code.
package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds a crop request for the target activity and starts it for result with REQUEST_CROP. The
 * request carries EXTRA_INPUT_URI, EXTRA_OUTPUT_URI (Uri), EXTRA_ASPECT_RATIO_X/Y (float) and
 * EXTRA_MAX_SIZE_X/Y (int). The crop activity answers with EXTRA_OUTPUT_URI on success, or with
 * result code RESULT_ERROR and the Throwable in EXTRA_ERROR.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "com.kevin.crop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.kevin.crop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.kevin.crop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.kevin.crop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.kevin.crop.MaxSizeY";
    public static final String EXTRA_ERROR = "com.kevin.crop.Error";

    private final Intent intent = new Intent();
    private Class<?> target;

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        intent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_SIZE_X, width);
        intent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withTargetActivity(Class<?> activity) {
        target = activity;
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, target);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
