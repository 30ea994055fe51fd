// Stand-in for the app's Matisse fork (com.matisse.utils): takes a photo with the camera app into a new file and
// keeps its path and Uri.
package com.matisse.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.matisse.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaStoreCompat {
    private final Activity activity;
    private CaptureStrategy captureStrategy;
    private Uri currentPhotoUri;
    private String currentPhotoPath;

    public MediaStoreCompat(Activity activity) {
        this.activity = activity;
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
    }

    public void dispatchCaptureIntent(Context context, int requestCode) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        File dir = captureStrategy != null && captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return;
        }
        dir.mkdirs();
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File photoFile = new File(dir, name);
        currentPhotoPath = photoFile.getAbsolutePath();
        // With no capture strategy, the stub gives the camera a file Uri, where Matisse always
        // gets the Uri from the FileProvider authority. On Android 7 and later, an app targeting
        // that level throws FileUriExposedException when a file Uri leaves it inside an intent.
        currentPhotoUri = captureStrategy != null
                ? FileProvider.getUriForFile(context, captureStrategy.authority, photoFile)
                : Uri.fromFile(photoFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(captureIntent, requestCode);
    }

    public Uri getCurrentPhotoUri() {
        return currentPhotoUri;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
