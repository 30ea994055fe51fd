/*
 * Lets a screen pick an image from the gallery or the camera, optionally crop it to a square with
 * UCrop, and hand the resulting file path to a SelectPhotoListener. startSelectPhoto or
 * openPhoneCamera store the activity, listener and crop settings in fields, then launch the
 * gallery (request code 2) or the camera (request code 1) after a permission check. The host
 * activity must forward its results to onActicityResult, which sends them into the crop step or
 * straight to the listener; a finished crop comes back as UCrop.REQUEST_CROP. Capture and crop
 * target files are recorded in cachedFiles, and onDestory deletes them on an IO thread.
 */
package cn.v6.multivideo.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.FileUtils;
import cn.v6.garnetro.v6library.utils.GetImagePath;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.ChangeProFilePhotoDialog;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 头像上传工具类
 */
public class SelectPhotoUtils {

    private static final String TAG = SelectPhotoUtils.class.getName();
    /**
     * Target file of the latest camera capture or crop. It is replaced each time openCamera or
     * startPhotoCrop runs, and the camera result branch reads it back.
     */
    private File photoFile;
    /**
     * Edge length in pixels that UCrop gets as the maximum result width and height. It is 150
     * unless startSelectPhoto passes another value, and openPhoneCamera keeps whatever value was
     * set last.
     */
    private int cropSize = 150;
    private Activity activity = null;
    private SelectPhotoListener listener;
    /**
     * When false, gallery and camera results skip cropping and go straight to the listener.
     * startSelectPhoto always resets it to true.
     */
    private boolean cropEnabled = true;
    /**
     * Created on first use. It collects every capture and crop file so that onDestory can delete
     * them.
     */
    private List<File> cachedFiles;

    public interface SelectPhotoListener {
        void resultFilePath(String filePath);
    }

    /**
     * A uri with no scheme or a file scheme yields its own path. A content uri is queried for the
     * MediaStore DATA column of its first row. Any other scheme, an empty cursor or a missing
     * column returns null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    /**
     * 获取图片宽高的方法
     *
     * @param imagePath
     * @return
     */
    public int[] getImageWidthHeight(String imagePath) {
        // inJustDecodeBounds makes decodeFile read only the image header and fill outWidth and
        // outHeight without allocating pixels. If decoding fails the sizes come back as -1, which
        // the 480 check below rejects.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Must be called from the host activity's onActivityResult, and it does nothing until a start
     * method has set the activity. The UCrop error is checked before RESULT_OK because UCrop
     * reports a failure with its own result code, which would otherwise be dropped as a non-OK
     * result.
     */
    public void onActicityResult(int requestCode, int resultCode, Intent data) {
        if (activity == null) {
            return;
        }

        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            case 2:// 相册选取
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        LogUtils.e(TAG, "onActivityResult()----PHOTO_REQUEST_GALLERY --- data.getData() : " + uri.toString());
                        if (!cropEnabled) {
                            handleSelectedUri(uri);
                        } else {
                            try {
                                // With a 640x360 image the height is below 480, so the user gets a
                                // toast and no crop starts. If anything here throws, for example
                                // when the picked uri cannot be resolved to a path, the uncropped
                                // image's path is delivered instead.
                                int[] size = getImageWidthHeight(GetImagePath.getPath(activity, uri));
                                if (size[0] < 480 || size[1] < 480) {
                                    Toast.makeText(activity, "请选择宽高大于480像素的图片", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Cropping writes to a new file, and its result returns later
                                // under UCrop.REQUEST_CROP.
                                startPhotoCrop(uri, cropSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handleSelectedUri(uri);
                            }
                        }
                    }
                }
                break;
            // Request code 1 comes from openCamera. With storage permission, the camera wrote to
            // photoFile through EXTRA_OUTPUT. An empty file means nothing was saved, and the
            // result is dropped without a message.
            case 1:// 相机拍照
                if (PermissionManager.checkExternalStoragePermission()) {
                    if (photoFile.length() > 0) {
                        Uri uri = FileUtils.getFileProviderUri(activity, photoFile);
                        LogUtils.e(TAG, "onActivityResult()---PHOTO_REQUEST_TAKEPHOTO--path : " + photoFile.getAbsolutePath());
                        LogUtils.e(TAG, "onActivityResult()--PHOTO_REQUEST_TAKEPHOTO -- uri : : " + uri.toString());
                        // Without cropping, the path of the file the camera wrote is delivered
                        // directly.
                        if (!cropEnabled) {
                            dispatchResultFilePath(photoFile.getAbsolutePath());
                        } else {
                            try {
                                startPhotoCrop(uri, cropSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handleSelectedUri(uri);
                            }
                        }
                    }
                } else {
                    // Without storage permission, the image is taken from the Bitmap in the "data"
                    // extra, saved into photoFile, and that path is delivered. A missing extra or
                    // bitmap shows a retry toast, and a null intent shows a no-photo toast.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap bmap = (Bitmap) extras.getParcelable("data");
                            if (bmap != null) {
                                FileUtil.saveBitmap(bmap, photoFile);
                                dispatchResultFilePath(photoFile.getAbsolutePath());
                            } else {
                                ToastUtils.showToast(activity.getResources().getString(R.string.saveFailedPlaeseRetry));
                            }
                        } else {
                            ToastUtils.showToast(activity.getResources().getString(R.string.saveFailedPlaeseRetry));
                        }
                    } else {
                        ToastUtils.showToast(activity.getResources().getString(R.string.thereIsNoPhoto));
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Call when the host is destroyed. Cached files are deleted in the background, and the
     * listener is cleared so that later results are dropped.
     */
    public void onDestory() {
        RxSchedulersUtil.doOnIOThread(new RxSchedulersUtil.IOTask<Object>() {
            @Override
            public void doOnIOThread() {
                if (null != cachedFiles && cachedFiles.size() > 0) {
                    for (File file : cachedFiles) {
                        if (null != file && file.exists()) {
                            LogUtils.e(TAG, file.getAbsolutePath());
                            file.delete();
                        }
                    }
                }
            }
        });
        if (listener != null) {
            listener = null;
        }
    }


    /**
     * 开启相机
     */
    public void openPhoneCamera(final Activity activity, SelectPhotoListener listener, boolean cropEnabled) {
        // Camera-only entry point. It keeps the current cropSize and opens the camera once the
        // camera and storage permissions are granted.
        this.activity = activity;
        this.listener = listener;
        this.cropEnabled = cropEnabled;
        requestCameraPermission();
    }

    /**
     * 开始相册选取或者相机拍照的方法
     *
     * @param activity
     * @param cropSize 裁剪宽高为此尺寸
     * @param listener
     */
    public void startSelectPhoto(final Activity activity, int cropSize, SelectPhotoListener listener) {
        // Shows a dialog offering the camera or the gallery, with cropping always on. The gallery
        // choice asks for storage permission and then opens ACTION_PICK on external images with
        // request code 2. If permission is denied, nothing happens.
        this.listener = listener;
        this.activity = activity;
        this.cropSize = cropSize;
        this.cropEnabled = true;
        ChangeProFilePhotoDialog changeProFilePhotoDialog = new ChangeProFilePhotoDialog(activity);
        changeProFilePhotoDialog.setOnChoiceAvatarClickListener(new ChangeProFilePhotoDialog.OnChoiceAvatarClickListener() {
            @Override
            public void clickCameraView() {
                requestCameraPermission();
            }

            @Override
            public void clickGalleryView() {
                PermissionManager.checkExternalStoragePermission(activity, new PermissionManager.PermissionListener() {
                    @Override
                    public void onGranted() {
                        // 相册选取
                        Intent choiceFromAlbumIntent = new Intent(Intent.ACTION_PICK, null);
                        choiceFromAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(choiceFromAlbumIntent, 2);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });
        changeProFilePhotoDialog.show();
    }

    /**
     * UCrop.getOutput gives the uri of the cropped file written in startCrop. Its path goes to the
     * listener, or a toast reports failure when the uri is missing.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            handleSelectedUri(resultUri);
        } else {
            ToastUtils.showToast("图片裁剪失败请重试");
        }
    }

    /**
     * 开启相机拍照
     */
    private void openCamera() {
        // When the SD card check passes, the photo goes to a timestamped jpg under external
        // storage's android folder. That file is handed to the camera as a FileProvider uri
        // through EXTRA_OUTPUT. Otherwise it goes to the app's private photo directory and no
        // output uri is set. On API 24 and above, the grant flags let the camera app read and
        // write the content uri.
        Intent imageCaptureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = null;
        Uri imageUri = null;
        /** 系统当前时间作为文件名，确保不重复 */
        if (PermissionManager.checkSDcradStatusAndPermissions()) {
            photoPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/android/"
                    + System.currentTimeMillis()
                    + ".jpg";

            photoFile = new File(photoPath);
            imageUri = FileUtils.getFileProviderUri(activity, photoFile);
            LogUtils.e(TAG, "openCamera()---uri : " + imageUri.toString());
            if (Build.VERSION.SDK_INT >= 24) {
                // 给目标应用一个临时授权
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        } else {

            photoPath = activity.getDir("photo", Context.MODE_PRIVATE).getAbsolutePath()
                    + File.separator
                    + System.currentTimeMillis()
                    + ".jpg";
            photoFile = new File(photoPath);

        }
        if (cachedFiles == null) {
            cachedFiles = new ArrayList<>();
        }
        LogUtils.e(TAG, "openCamera()---path : " + photoFile.getAbsolutePath());
        cachedFiles.add(photoFile);
        // Pairs with the "data" Bitmap extra that the camera result branch reads when no output
        // file was used.
        imageCaptureIntent.putExtra("return-data", true);
        activity.startActivityForResult(imageCaptureIntent, 1);
    }

    /**
     * Logs UCrop's error and shows its message. A result with no throwable gets a generic toast.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            ToastUtils.showToast("图片裁剪失败！" + cropError.getMessage());
        } else {
            ToastUtils.showToast("未知错误 图片裁剪失败！");
        }
    }

    /**
     * Launching the camera needs both the camera and the external storage grants. If they are
     * denied, nothing happens.
     */
    private void requestCameraPermission() {
        PermissionManager.checkCameraAndExternalStoragePermission(activity, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * With no listener, for example after onDestory, the path is silently dropped.
     */
    private void dispatchResultFilePath(String filePath) {
        if (listener != null) {
            listener.resultFilePath(filePath);
        }
    }


    /**
     * A null or empty resolved path is dropped without telling the user.
     */
    private void handleSelectedUri(Uri selectedUri) {
        String filePath = getRealFilePath(activity, selectedUri);
        if (!TextUtils.isEmpty(filePath)) {
            dispatchResultFilePath(filePath);
        }
    }


    /**
     * Builds a UCrop request from the source to a file uri of the destination, applies size and
     * options, and starts the crop screen on the host activity.
     */
    private void startCrop(@NonNull Uri source, @NonNull File destinaton, int cropSize) {
        UCrop uCrop = UCrop.of(source, Uri.fromFile(destinaton));
        uCrop = applyCropSize(uCrop, cropSize);
        uCrop = applyCropOptions(uCrop);
        uCrop.start(activity);
    }

    private UCrop applyCropSize(@NonNull UCrop uCrop, int cropSize) {
        // The 1:1 ratio plus a max size makes the output a square; with cropSize 150 it is at most
        // 150x150.
        uCrop = uCrop.withAspectRatio(1, 1);
        uCrop = uCrop.withMaxResultSize(cropSize, cropSize);
        return uCrop;
    }

    private UCrop applyCropOptions(@NonNull UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();
        // PNG at quality 100 keeps the crop lossless. Hidden bottom controls and disabled
        // free-style cropping keep the user from changing the square ratio.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setCompressionQuality(100);
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    /**
     * Returns quietly without an activity or a uri. Otherwise it picks a timestamped destination
     * the same way openCamera does, makes it the new photoFile, records it for cleanup and starts
     * UCrop.
     */
    private void startPhotoCrop(Uri uri, int cropSize) {
        if (activity == null) {
            return;
        }

        if (uri == null) {
            return;
        }

        String photoPath = null;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (PermissionManager.checkSDcradStatusAndPermissions()) {
            photoPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/android/"
                    + System.currentTimeMillis()
                    + ".jpg";

        } else {
            photoPath = activity.getDir("photo", Context.MODE_PRIVATE).getAbsolutePath()
                    + File.separator
                    + System.currentTimeMillis()
                    + ".jpg";

        }
        LogUtils.e(TAG, "startPhotoZoom() --- path : " + photoPath);
        photoFile = new File(photoPath);
        if (cachedFiles == null) {
            cachedFiles = new ArrayList<>();
        }
        cachedFiles.add(photoFile);
        startCrop(uri, photoFile, cropSize);
    }
}
