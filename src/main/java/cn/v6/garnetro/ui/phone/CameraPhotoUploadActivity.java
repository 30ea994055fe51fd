/*
 * Lets the user pick one photo from the camera or the gallery, preview it in a square tile, and
 * upload it to an album. The launch type in the intent decides whether the camera or the gallery
 * opens first, and any other type finishes the activity. Picked results arrive in
 * onActivityResult, which stores the file path as the image view's tag and sets photoState to 1.
 * Tapping the tile then opens a confirm screen, and an OK result from it resets the tile. The
 * title bar's upload action sends the file through the upload engine with retries, registers the
 * returned link through the add engine, broadcasts an event and finishes.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FromBottomDialogInfo;
import cn.v6.garnetro.bean.LocalImageInfo;
import cn.v6.garnetro.dialog.FromBottomDialog;
import cn.v6.garnetro.event.AlbumPhotoAddEvent;
import cn.v6.garnetro.user.bean.AlbumPhotoUploadBean;
import cn.v6.garnetro.user.engines.AlbumPhotoAddEngine;
import cn.v6.garnetro.user.engines.AlbumPhotoUploadEngine;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ImageItem;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraPhotoUploadActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Both values are used as launch types read by dispatchIntentType and as request codes matched
	 * in onActivityResult.
	 */
	public static final int REQUEST_PHOTO_CAMERA = 200;
	public static final int REQUEST_PHOTO_ALBUM = 300;
	public static final String TYPE = "type";
	private int requestType;

	/**
	 * One third of the screen width, used for both the width and the height of the photo tile.
	 */
	private float imageSize;

	private V6ImageView photoView;

	/**
	 * Set to 0 on each upload tap and raised by one on each engine error. Sends happen at counts
	 * 0, 1, 2 and 3, so one tap makes at most four attempts, and the fourth error stops the
	 * upload.
	 */
	private int uploadRetryCount;
	private FromBottomDialog sourceDialog;
	/**
	 * 0 (the default) and -1 mean no photo is chosen, so a tap opens the source dialog. 1 means
	 * the view's tag holds a file path, so a tap opens the confirm screen.
	 */
	private int photoState; //照片加载状态

	private Bitmap bitmap;

	/**
	 * Non-cancelable dialog shown while an upload runs and closed only through
	 * dismissProgressDialog.
	 */
	private ImprovedProgressDialog progressDialog;
	private AlbumPhotoUploadEngine uploadEngine;
	private AlbumPhotoAddEngine addEngine;

	/**
	 * type should be REQUEST_PHOTO_CAMERA or REQUEST_PHOTO_ALBUM; any other value makes the
	 * activity finish straight away.
	 */
	public static void startActivity(Activity context, int type) {
		Intent intent = new Intent(context, CameraPhotoUploadActivity.class);
		intent.putExtra(TYPE, type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		setWhiteStatusBar();
		// The camera or gallery request is issued before the layout is set. A finish() here does
		// not stop onCreate, so initViews still runs.
		dispatchIntentType();
		setContentView(R.layout.activity_camera_photo_upload);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleBitmap();

		sourceDialog = null;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closing the dialog on stop means it is not still showing when the user returns;
		// showSourceDialog reuses the same instance.
		if (sourceDialog != null && sourceDialog.isShowing()) {
			sourceDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result leaves the current photo and state as they are.
		if (resultCode != RESULT_OK) {
			return;
		}
		// An OK result without data ends the whole activity.
		if (data == null) {
			finish();
			return;
		}
		// 100 is the request code used by openPhotoConfirm, and an OK result from it puts the
		// placeholder back.
		if (requestCode == 100) {
			resetPhoto();
			return;
		}
		// 取出返回的图片路径
		String picPath = "";
		// The camera screen returns the path as a string extra. The gallery returns a serialized
		// list under "RESULT_DATA", and only its first entry is used.
		if (requestCode == REQUEST_PHOTO_CAMERA) {
			picPath = data.getStringExtra("picPath");
		}
		if (requestCode == REQUEST_PHOTO_ALBUM) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			List<LocalImageInfo> localImageInfoList = (List<LocalImageInfo>) bundle.getSerializable("RESULT_DATA");
			if (localImageInfoList != null && localImageInfoList.size() > 0) {
				picPath = localImageInfoList.get(0).getPath();
			}
		}
		// An empty path, from an unknown request code or an empty list, changes nothing.
		if (TextUtils.isEmpty(picPath)) {
			return;
		}
		showPhotoFromPath(picPath);
	}

	@Override
	public void onClick(View v) {
		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return;
		}
		// Values other than -1, 0 and 1 make a tap do nothing.
		switch (photoState) {
			case -1:
			case 0:
				showSourceDialog();
				break;
			case 1:
				openPhotoConfirm();
				break;
		}
	}

	private void checkExternalStoragePermission() {
		PermissionManager.checkExternalStoragePermission(this, new PermissionManager.PermissionListener() {
			@Override
			public void onGranted() {
				MobileGalleryActivity.startActivity(CameraPhotoUploadActivity.this, REQUEST_PHOTO_ALBUM, 1, true);
			}

			@Override
			public void onDenied() {

			}
		});
	}

	private void dispatchIntentType() {
		// A missing extra reads as 0 and falls to the default branch, which finishes.
		requestType = getIntent().getIntExtra(TYPE, 0);
		switch (requestType) {
			case REQUEST_PHOTO_CAMERA:
				openCamera(true);
				break;
			case REQUEST_PHOTO_ALBUM:
				checkExternalStoragePermission();
				break;
			default:
				finish();
				break;
		}
	}

	private void initViews() {

		float screenWidth = DensityUtil.getScreenWidth();
		// For example, a screen 1080 wide gives a 360 by 360 tile.
		imageSize = screenWidth / 3;
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "上传", null, "上传图片", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FastDoubleClickUtil.isFastDoubleClick()) {
					return;
				}
				if (photoState == 1 && photoView.getTag() != null) {
					uploadRetryCount = 0;
					uploadPhoto();
				} else {
					ToastUtils.showToast("请添加图片");
				}

			}
		});

		TextView textView = (TextView) findViewById(R.id.titlebar_right);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		photoView = (V6ImageView) findViewById(R.id.image_view);
		ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
		layoutParams.height = (int) imageSize;
		layoutParams.width = (int) imageSize;

		photoView.setOnClickListener(this);
		V6ImageLoader.getInstance().displayFromRes(photoView, R.drawable.add_photo);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		progressDialog = new ImprovedProgressDialog(this, "上传中...");
		progressDialog.setCancelable(false);

	}

	private void recycleBitmap() {

		// Locks on the class object, the same lock that resetPhoto's UI task takes.
		synchronized (CameraPhotoUploadActivity.class) {

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}

	private void resetPhoto() {

		// Runs the reset on the UI thread and skips it while the activity is finishing. Clearing
		// the tag and setting state 0 makes the upload action show its prompt again.
		RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Bitmap>() {
			@Override
			public void doOnUIThread() {
				synchronized (CameraPhotoUploadActivity.class) {
					if (CameraPhotoUploadActivity.this.isFinishing()) {
						return;
					}
					V6ImageLoader.getInstance().displayFromRes(photoView, R.drawable.add_photo);
					photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					photoView.setTag(null);
					photoState = 0;
				}
			}
		});
	}

	/**
	 * 去确认图片的页面
	 */
	private void openPhotoConfirm() {
		if (photoView == null) {
			return;
		}
		//获取路径
		String image = (String) photoView.getTag();
		Intent intent = new Intent(this, PhotoConfirmActivity.class);
		Bundle bundle = new Bundle();
		ImageItem imageItem = new ImageItem();
		imageItem.setImagePath(image);
		imageItem.setSelected(true);
		ArrayList<ImageItem> dataList = new ArrayList<>();
		dataList.add(imageItem);
		// Passes a one-item list holding the selected image under "picPath", plus the go_back
		// flag. The result with request code 100 is handled in onActivityResult.
		bundle.putSerializable("picPath", dataList);
		//回退
		bundle.putBoolean("go_back", true);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}

	private void uploadPhoto() {

		// Also stops retries that arrive through callbacks after the activity starts finishing.
		if (isFinishing()) {
			return;
		}

		if (uploadRetryCount > 3) {
			dismissProgressDialog();
			ToastUtils.showToast("上传失败，请稍后再试");
			return;
		}
		// The engine and its callback are built once and reused for retries and later uploads.
		if (uploadEngine == null) {
			uploadEngine = new AlbumPhotoUploadEngine();
			uploadEngine.setCallBack(new AlbumPhotoUploadEngine.CallBack() {
				@Override
				public void error(int errorCode) {
					// A transport error resends the same path. The recursion ends through the
					// count check at the top of uploadPhoto.
					uploadRetryCount++;
					uploadPhoto();
				}

				@Override
				public void handleErrorInfo(String code, String msg) {
					// Error info from the server ends the upload without a retry.
					dismissProgressDialog();
					HandleErrorUtils.handleErrorResult(code, msg, CameraPhotoUploadActivity.this);
				}

				@Override
				public void resultInfo(AlbumPhotoUploadBean albumPhotoUploadBean) {
					if (isFinishing()) {
						return;
					}
					if (albumPhotoUploadBean == null) {
						ToastUtils.showToast("上传错误");
						dismissProgressDialog();
						return;
					}
					AlbumPhotoUploadBean.PhotoInfo url = albumPhotoUploadBean.getUrl();
					if (url != null) {
						// submitAlbumPhoto must run first, because it creates the addEngine that
						// the next line uses.
						submitAlbumPhoto();
						addEngine.addPic(url.getLink());
					} else {
						ToastUtils.showToast("上传错误,null");
						dismissProgressDialog();
					}
				}
			});
		}
		// The path is read from the tag on every call, so each retry sends the photo currently
		// shown.
		String path = (String) photoView.getTag();
		uploadEngine.sendPic(null, path);
		// The guard keeps retries from showing the dialog a second time.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private void showPhotoFromPath(String picPath) {
		if (TextUtils.isEmpty(picPath)) {
			ToastUtils.showToast(getString(R.string.pic_is_problem));
			return;
		}
		File tempFile = new File(picPath);
		// Only a file that exists is accepted. A missing file leaves the previous tag, image and
		// state unchanged.
		if (tempFile.exists()) {
			photoView.setTag(picPath);
			V6ImageLoader.getInstance().displayFromLocalPath(photoView, picPath);
			photoState = 1;
		} else {
			ToastUtils.showToast(getString(R.string.pic_is_problem));
		}
	}

	private void showSourceDialog() {
		// The dialog is built once. Index 1 opens the gallery and index 2 opens the camera.
		if (sourceDialog == null) {
			sourceDialog = new FromBottomDialog(this);

			sourceDialog.setCallback(new FromBottomDialog.FromBottomDialogCallback() {
				@Override
				public void select(FromBottomDialogInfo item) {
					if (item == null) {
						return;
					}
					int index = item.getIndex();
					switch (index) {
						case 1:
							MobileGalleryActivity.startActivity(CameraPhotoUploadActivity.this, REQUEST_PHOTO_ALBUM, 1);
							break;
						case 2:
							openCamera(false);
							break;
					}
				}
			});
			List<FromBottomDialogInfo> list = new ArrayList<>();
			FromBottomDialogInfo fromAlbum = new FromBottomDialogInfo(1, "从手机相册选择");
			FromBottomDialogInfo fromCamera = new FromBottomDialogInfo(2, "拍照");
			list.add(fromAlbum);
			list.add(fromCamera);
			sourceDialog.setList(list);
		}
		sourceDialog.show();
	}

	/**
	 * flag is true when the camera opens at launch and false when it opens from the dialog, and it
	 * is passed on to ShowPhotoActivity. A denied permission does nothing.
	 */
	private void openCamera(final boolean flag) {
		PermissionManager.checkCameraPermission(this, new PermissionManager.PermissionListener() {
			@Override
			public void onGranted() {
				ShowPhotoActivity.startActivity(CameraPhotoUploadActivity.this, REQUEST_PHOTO_CAMERA, flag);
			}

			@Override
			public void onDenied() {

			}
		});
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void submitAlbumPhoto() {

		// Only creates the engine and its callback, and the caller makes the addPic request. Both
		// error paths close the dialog and report the problem, and success finishes the flow.
		if (addEngine == null) {
			addEngine = new AlbumPhotoAddEngine();
			addEngine.setCallBack(new AlbumPhotoAddEngine.CallBack() {

				@Override
				public void handleErrorInfo(String code, String msg) {
					dismissProgressDialog();
					HandleErrorUtils.handleErrorResult(code, msg, CameraPhotoUploadActivity.this);
				}

				@Override
				public void error(int errorCode) {
					dismissProgressDialog();
					HandleErrorUtils.showErrorToast(errorCode);
				}

				@Override
				public void resultInfo(String result) {
					notifyAlbumAddAndFinish();
				}
			});
		}
	}

	private void notifyAlbumAddAndFinish() {
		dismissProgressDialog();
		// Tells the registered observers that an album photo was added, then closes this screen.
		EventManager.getDefault().nodifyObservers(new AlbumPhotoAddEvent(), "");
		finish();
	}
}
