/*
 * Screen where a user attaches a photo and submits it through YoungerPicPresenter. A photo comes
 * from the camera, once camera permission is granted, or from the gallery; both arrive in
 * onActivityResult, and showSelectedImage stores the Uri in imageUri and previews it. Submitting
 * reads the bytes behind imageUri and passes them to the presenter, which reports back through
 * showLoading, hideLoading and onResult. A successful result reveals the review layout, and
 * photoFile links openCamera to the camera branch of onActivityResult.
 */
package cn.v6.garnetro.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.presenter.YoungerPicPresenter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.FileUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.ChangeProFilePhotoDialog;

import com.common.base.image.V6ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class YoungerUploadActivity extends BaseFragmentActivity implements View.OnClickListener, YoungerPicPresenter.Viewable {
    private ImprovedProgressDialog progressDialog;
    private V6ImageView idCardView;
    private View cameraView, submitView, reviewLayout;
    private YoungerPicPresenter presenter;
    /**
     * Target of the latest camera capture; null until openCamera has run.
     */
    private File photoFile;
    /**
     * The currently selected photo; submit refuses to upload while this is null.
     */
    private Uri imageUri;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, YoungerUploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen and status bar settings are applied before super.onCreate and before the
        // content view is set.
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_upload);
        progressDialog = new ImprovedProgressDialog(mActivity, "");
        initUI();

    }


    private void initUI() {
        // Default title bar with only a back drawable and a title; its click handler simply
        // finishes the screen.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "忘记密码", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null);
        idCardView = findViewById(R.id.iv_id_card);
        cameraView = findViewById(R.id.iv_camera);
        submitView = findViewById(R.id.tv_submit);
        reviewLayout = findViewById(R.id.layout_review);
        cameraView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_camera) {
            showPhotoChoiceDialog();
        } else if (id == R.id.tv_submit) {
            // A quick second tap on submit is dropped, so it does not start another upload.
            if (FastDoubleClickUtil.isFastDoubleClick())
                return;
            uploadSelectedPic();

        }
    }


    private void showPhotoChoiceDialog() {
        ChangeProFilePhotoDialog mChangeProFilePhotoDialog = new ChangeProFilePhotoDialog(this);
        // 设置监听接口
        mChangeProFilePhotoDialog.setOnChoiceAvatarClickListener(new ChangeProFilePhotoDialog.OnChoiceAvatarClickListener() {

            @Override
            public void clickCameraView() {// 点击拍照
                requestCameraPermission();
            }

            @Override
            public void clickGalleryView() {
                // 开启相册代码
                Intent photo_picker = new Intent(Intent.ACTION_PICK, null);
                photo_picker.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 2 marks a gallery pick; onActivityResult reads the chosen image Uri
                // from data.getData().
                startActivityForResult(photo_picker, 2);
            }
        });
        mChangeProFilePhotoDialog.show();
    }

    /**
     * 打开相机 带权限判断的
     */
    private void requestCameraPermission() {
        PermissionManager.checkCameraPermission(YoungerUploadActivity.this, new PermissionManager.PermissionListener() {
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
     * Each capture gets a new name, "<currentTimeMillis>.jpg", in the app's cache directory,
     * which the FileProvider shares. The file is not created here. onActivityResult either reads
     * it or writes the returned bitmap into it.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File folder = getCacheDir();
        String fileName = folder.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        photoFile = new File(fileName);
        LogUtils.e("YoungerUploadActivity", "openCamera()---path : " + photoFile
                .getAbsolutePath());
        intent.putExtra("return-data", true);
        // The FileProvider Uri plus both grant flags let the camera app write into the cache file;
        // request code 1 marks the capture.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileProviderUri(this, photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imagePathUri = null;

        // resultCode is not consulted; each branch decides from the file and the returned data.
        switch (requestCode) {
            case 1:// 系统拍照
                // When checkSDcradStatusAndPermissions passes, the photo is expected in photoFile.
                // A file of length 0 makes this branch show nothing.
                if (PermissionManager.checkSDcradStatusAndPermissions()) {
                    if (photoFile.length() > 0) {
                        imagePathUri = FileUtils.getFileProviderUri(this, photoFile);
                        LogUtils.d("YoungerUploadActivity", "拍照: " + photoFile.getAbsolutePath() + " uri:" + imagePathUri.toString());
                        showSelectedImage(imagePathUri);
                    }
                } else if (data == null) {
                    //地址为空 也就是没有拍照的操作
                    ToastUtils.showToast(getResources()
                            .getString(R.string.thereIsNoPhoto));
                } else {
                    // Otherwise the thumbnail bitmap under the "data" extra is saved into
                    // photoFile and previewed from its FileProvider Uri. A missing bundle or
                    // bitmap gives the retry toast.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = bundle.getParcelable("data");
                        if (bitmap != null) {
                            FileUtil.saveBitmap(bitmap, photoFile);
                            imagePathUri = FileUtils.getFileProviderUri(this, photoFile);
                            showSelectedImage(imagePathUri);
                        } else {
                            ToastUtils.showToast(getResources()
                                    .getString(R.string.saveFailedPlaeseRetry));
                        }
                    } else {
                        ToastUtils.showToast(getResources()
                                .getString(R.string.saveFailedPlaeseRetry));
                    }

                }
                break;

            case 2:// 系统相片
                // A cancelled or empty gallery pick leaves the previous selection in place.
                if (data != null && data.getData() != null) {
                    LogUtils.d("YoungerUploadActivity", "相册 data.getData() : " + data.getData().toString());
                    showSelectedImage(data.getData());
                }
                break;
            default:
                break;
        }

    }

    private void uploadSelectedPic() {
        if (imageUri == null) {
            ToastUtils.showToast("请选择照片");
            return;
        }
        // If opening or reading the stream throws, the trace is printed and picBytes stays null.
        // The stream is closed in finally either way.
        byte[] picBytes = null;
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(imageUri);
            if (is != null) {
                picBytes = toByteArray(is);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The presenter is created on the first submit, bound to this activity as its view, and
        // then reused.
        if (presenter == null) {
            presenter = new YoungerPicPresenter();
            presenter.setViewable(this);
        }
        presenter.uploadPic(picBytes, null);
    }

    /**
     * Copies the whole stream in 1024-byte chunks until read returns -1; for example, 2500 bytes
     * arrive as 1024, 1024 and 452. The stream is left open for the caller to close.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }


    /**
     * 显示选择的图片
     */
    private void showSelectedImage(Uri uri) {
        // The Uri is stored before the null check, so a null argument clears the selection but
        // keeps the old preview.
        imageUri = uri;
        if (null != uri && idCardView != null) {
            idCardView.setImageURI(uri);
        }
    }


    @Override
    public void onResult(boolean result, String msg) {
        // Success reveals the review layout. Failure only shows the message, and the submit view
        // stays clickable.
        if (result) {
            reviewLayout.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Both helpers check isShowing, so duplicate show or hide calls from the presenter do nothing.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
