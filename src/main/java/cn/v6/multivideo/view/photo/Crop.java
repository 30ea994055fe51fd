/*
 * Starts the pick, camera and UCrop activities for a result and reads their outcome. To set up a
 * crop, call of, then optionally withMaxSize and asSquare, then start. The camera writes to one
 * fixed cache file, which getOutputFileUri exposes and clearCacheFile deletes.
 */
package cn.v6.multivideo.view.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.v6.garnetro.v6library.ContextHolder;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 选图、拍照和裁剪头像。结果回到 onActivityResult：选图 9162，拍照 9163，裁剪 6709（裁剪由 UCrop 完成）。
 */
public class Crop {

    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_TAKE_PHOTO = 9163;
    public static final int REQUEST_CROP = 6709;

    private final Uri source;
    private final Uri output;
    /**
     * Both stay 0 unless withMaxSize is called, and then no result size limit is passed to UCrop.
     */
    private int maxWidth;
    private int maxHeight;
    private boolean square;

    private Crop(Uri source, Uri output) {
        this.source = source;
        this.output = output;
    }

    public static Crop of(Uri source, Uri output) {
        return new Crop(source, output);
    }

    public Crop withMaxSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public Crop asSquare() {
        square = true;
        return this;
    }

    public void start(Activity activity) {
        UCrop uCrop = UCrop.of(source, output);
        // The limit applies only when both bounds are positive; setting just one has no effect.
        if (maxWidth > 0 && maxHeight > 0) {
            uCrop = uCrop.withMaxResultSize(maxWidth, maxHeight);
        }
        if (square) {
            uCrop = uCrop.withAspectRatio(1, 1);
        }
        // UCrop reports back to the activity with REQUEST_CROP.
        uCrop.start(activity, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return UCrop.getOutput(result);
    }

    public static Throwable getError(Intent result) {
        Throwable error = UCrop.getError(result);
        // Never returns null: when UCrop gives no error, a generic IllegalStateException is
        // returned instead, so callers always have something to report.
        return error != null ? error : new IllegalStateException("crop failed");
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * The camera writes the photo to getOutputFileUri().
     */
    public static void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every capture targets the same cache file, so a new photo overwrites the previous one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputFileUri());
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public static Uri getOutputFileUri() {
        return Uri.fromFile(getCacheFile());
    }

    public static void clearCacheFile() {
        File file = getCacheFile();
        if (file.exists()) {
            file.delete();
        }
    }

    private static File getCacheFile() {
        // The file is placed in the app cache directory, reached through ContextHolder, so callers
        // pass no Context.
        return new File(ContextHolder.getContext().getCacheDir(), "crop_camera.jpg");
    }
}
