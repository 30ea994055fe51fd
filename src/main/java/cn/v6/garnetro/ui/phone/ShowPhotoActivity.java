/*
 * Takes a photo with the system camera and lets the user confirm, retake or leave. A fresh start
 * launches the camera at once, writing to a new file under the package storage path, and a
 * returned image is shown from that file. Confirming puts the file's absolute path into the result
 * under "picPath"; leaving without confirming, when finishParent is on, returns RESULT_OK with no
 * data, which the launch method's docs tie to closing the caller. The photo path is kept in saved
 * state, so a recreated screen shows the photo instead of reopening the camera.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.FileUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

import com.common.base.image.V6ImageView;

import java.io.File;

/**
 * 拍照后的处理类
 * 
 * 
 */
public class ShowPhotoActivity extends BaseFragmentActivity implements OnClickListener {

    public static final String TAG = ShowPhotoActivity.class.getSimpleName();
    /**
     * Intent extra key read in onCreate, which defaults to true when the extra is absent.
     */
    public static final String FINISH_PARENT = "finishParent";

    private V6ImageView photoView;
    private ImageView okButton, backButton, againButton;
    private Bitmap bitmap = null;
    private String photoPath;
    private File photoFile;
    /**
     * Set anew on each camera launch, so every retake in this screen writes to a new file name.
     */
    private String fileName = System.currentTimeMillis() + ".jpg";
    /**
     * Stays null until the user confirms; finish and onBackPressed treat null as meaning no photo
     * was chosen.
     */
    private Intent resultIntent;

    /**
     * 打开系统相机
     */
    private void openCamera() {
        Intent intent     = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileName = System.currentTimeMillis() + ".jpg";
        // The target file sits in a folder named android under the package root path, named with
        // the launch time in milliseconds plus .jpg.
        photoPath = FileStoragePathConfig.getPackageRootFilePath() + "android" + File.separator + fileName;
        photoFile = new File(photoPath);
        // The camera gets a FileProvider content uri for the file, not a file uri.
        Uri uri           = FileUtils.getFileProviderUri(this, photoFile);
        LogUtils.e(TAG,"openCamera()---uri : "+uri.toString());
        // From API 24 on, the camera app needs explicit read and write grants on that content uri.
        if(Build.VERSION.SDK_INT >= 24){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 11 is matched in onActivityResult, which shows photoFile on success.
        startActivityForResult(intent, 11);
    }

    /**
     * 返回照片结果
     */
    private void returnResult() {
        resultIntent = new Intent();
        // Once resultIntent is set, it is non-null, so finish keeps this result instead of
        // replacing it.
        resultIntent.putExtra("picPath", photoFile.getAbsolutePath());
        setResult(Activity.RESULT_OK, resultIntent);
    }

    /**
     * 初始化View
     */
    private void initView() {
        photoView = (V6ImageView) findViewById(R.id.iv_showphoto);
        okButton = (ImageView) findViewById(R.id.iv_showphoto_ok);
        backButton = (ImageView) findViewById(R.id.iv_showphoto_back);
        againButton = (ImageView) findViewById(R.id.iv_showphoto_again);
        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
    }

    /**
     * 打开页面
     * 
     * @param activity
     * @param requestCode
     *            请求码
     * @param finishParent
     *            如果用户没有选中图片，是否在用户按返回键时关闭父activity
     */
    public static void startActivity(Activity activity, int requestCode, boolean finishParent) {
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra(FINISH_PARENT, finishParent);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * When true, leaving without a confirmed photo reports RESULT_OK with no data.
     */
    private boolean finishParent;

    @Override
    public void finish() {
        /* 有值，或者已经有选中的图片，不finish parent */
        if (finishParent && resultIntent == null) {
            // RESULT_OK without an intent, which sets it apart from a confirmed photo because
            // picPath is missing.
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "照相返回requestCode=" + requestCode);
        LogUtils.i(TAG, "照相返回resultCode=" + resultCode);
        switch (requestCode) {
            // The camera already wrote to photoFile through EXTRA_OUTPUT, so only success matters
            // here; any other result closes the screen.
            case 11:
                if (resultCode == RESULT_OK) {
                    showPhoto(photoFile);
                } else {
                    ShowPhotoActivity.this.finish();
                }
                break;
            // Request 10 expects a bitmap under the "data" extra, saves it as fileName in the
            // private app directory named photo, then shows it.
            case 10:
                if (resultCode == RESULT_OK) {
                    // A successful result with no data shows a toast and closes the screen.
                    if (data == null) {
                        showToast(getResources().getString(R.string.thereIsNoPhoto));
                        ShowPhotoActivity.this.finish();
                    } else {
                        // 获取返回数据
                        Bundle bundle = data.getExtras();
                        // A null bundle falls through without closing the screen or showing
                        // anything.
                        if (null != bundle) {
                            Bitmap photoBitmap = (Bitmap) bundle.getParcelable("data");
                            if (null != photoBitmap) {
                                File dir = getDir("photo", Activity.MODE_PRIVATE);
                                photoPath = dir.getAbsolutePath() + File.separator + fileName;
                                LogUtils.i(TAG, "path=" + photoPath);
                                photoFile = new File(photoPath);
                                FileUtil.saveBitmap(photoBitmap, photoFile);
                                // 回收bitmap
                                if (null != photoBitmap) {
                                    // Recycled once written, since the view loads the image from
                                    // the file rather than from this bitmap.
                                    photoBitmap.recycle();
                                }
                                showPhoto(photoFile);// 显示照片
                            } else {
                                ShowPhotoActivity.this.finish();
                            }
                        }
                    }
                } else {
                    ShowPhotoActivity.this.finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        /* 有值，或者已经有选中的图片，不finish parent */
        if (finishParent && resultIntent == null) {
            // Same rule as finish(); super.onBackPressed then reaches finish, which repeats the
            // check with the same outcome.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_showphoto_ok) {
            // returnResult runs first so that finish sees a non-null resultIntent and keeps the
            // picPath result.
            returnResult();
            finish();
        } else if (vId == R.id.iv_showphoto_back) {
            finish();
        } else if (vId == R.id.iv_showphoto_again) {
            // A retake opens the camera again, and openCamera picks a new file name and path.
            openCamera();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_showphoto);
        // Defaults to true, so a caller that omits the extra gets the close-the-parent behavior.
        finishParent = getIntent().getBooleanExtra(FINISH_PARENT, true);
        initView();
        // A fresh start opens the camera; after recreation the saved path is reused so the camera
        // is not launched a second time.
        if (savedInstanceState == null) {
            openCamera();// 打开照相
        } else {
            photoPath = savedInstanceState.getString("photoPath");
            if (photoPath != null) {
                photoFile = new File(photoPath);
                showPhoto(photoFile);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated screen can rebuild photoFile and show the photo.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null) {
            LogUtils.i(TAG, "销毁btp");
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    /**
     * 显示图片
     */
    private void showPhoto(File path) {
        // A null or missing file leaves the view unchanged, for example when the camera wrote
        // nothing.
        if (null != path && path.exists()) {
            photoView.setImageURI(Uri.fromFile(path));
        }
    }

}
