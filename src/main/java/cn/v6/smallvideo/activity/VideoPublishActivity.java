/*
 * Previews a video file in a looping plugin player, collects a title, an optional share target and
 * a save-to-gallery choice, and uploads the video with a captured cover frame. onCreate reads the
 * intent extras into a VideoUploadParams object. It builds the player and the thumbnail fetcher
 * from the "small_video_plugin" plugin and asks for a frame at time 0. The thumbnail callback
 * fills the cover image path, MD5, crop rectangle and bytes into the same params. The publish
 * click validates them, uploads them, and then either routes to the user's video list or shares
 * directly. When the page finishes, onStop deletes the video file or registers it with the media
 * scanner, depending on the save flag.
 */
package cn.v6.smallvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.smallvideo.bean.VideoShareBean;
import cn.v6.garnetro.smallvideo.bean.VideoUploadParams;
import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.smallvideo.data.VideoShareData;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.smallvideo.util.ShareManager;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.smallvideo.view.BasePluginAliPlayer;
import cn.v6.garnetro.smallvideo.view.BasePluginAliyunIThumbnailFetcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.adapter.VideoShareAdapter;
import cn.v6.smallvideo.event.PublishCompleteEvent;
import cn.v6.smallvideo.interfaces.VideoUploadCallBack;
import cn.v6.smallvideo.request.ReportVideoRequest;

import com.qihoo360.replugin.RePlugin;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

/**
 * 视频发布页
 */
@Route(path = "/smallvideo/video_publish_activity")  //房间内，拍摄，本地
public class VideoPublishActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Intent extra keys read in onCreate; startSelf writes the path, mode and record uid under
	 * them.
	 */
	public static final String TAG = "VideoPublishActivity";
	public static final String VIDEO_PATH = "video_path";
	public static final String VIDEO_RECORD_UID = "video_record_uid";
	public static final String VIDEO_MODE = "video_mode";
	/**
	 * 拍摄
	 */
	public static final String VIDEO_SRC_RECORD = "1";
	/**
	 * 本地
	 */
	public static final String VIDEO_SRC_LOCAL = "2";
	/**
	 * 房间内
	 */
	public static final String VIDEO_SRC_ROOM = "3";
	/**
	 * Source mode, one of VIDEO_SRC_RECORD, VIDEO_SRC_LOCAL or VIDEO_SRC_ROOM. onCreate overwrites
	 * it with the intent value. It decides whether the checkbox is shown and where a successful
	 * upload leads.
	 */
	private String videoMode= VIDEO_SRC_RECORD;
	private EditText mTitleEt;
	private String mVideoPath;
	private VideoShareAdapter mVideoShareAdapter;
	private BasePluginAliyunIThumbnailFetcher mThumbnailFetcher;
	/**
	 * Upload request built up in stages: path, mode and uid in onCreate, cover data in the
	 * thumbnail callback, then duration and title in checkPublishInput just before upload.
	 */
	private VideoUploadParams mUploadParams;
	private CompositeDisposable mDisposable;
	/**
	 * When true, onStop hands the finished video to the media scanner; when false, onStop deletes
	 * the file.
	 */
	private boolean mSaveLocal;
	private ReportVideoRequest.VideoUploadManager mUploadManager;
	private BasePluginAliPlayer mPlayer;
	/**
	 * Share target picked in the horizontal list, or null when none is picked; used after a
	 * successful upload.
	 */
	private VideoShareBean mSelectShareBean;
	private ShareManager mShareManager;

	public static void startSelf(@NonNull Context context,
								 @NonNull String videoPath,
								 String videoMode) {
		// Delegates with an empty record uid.
		startSelf(context, videoPath, videoMode, "");
	}

	public static void startSelf(@NonNull Context context,
								 @NonNull String videoPath,
								 String videoMode,
								 String recordUid) {
		Intent intent = new Intent(context, VideoPublishActivity.class);
		intent.putExtra(VIDEO_PATH, videoPath);
		intent.putExtra(VIDEO_MODE, videoMode);
		intent.putExtra(VIDEO_RECORD_UID, recordUid);
		context.startActivity(intent);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On a finger-down that SmallVideoUtils.isShouldHideInput judges to fall outside the
		// focused input, the keyboard is closed. The event is still passed on, so the tap reaches
		// its target.
		if (event.getAction() == MotionEvent.ACTION_DOWN && SmallVideoUtils.isShouldHideInput(getCurrentFocus(), event)) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// While an upload is running, back asks for confirmation instead of leaving. Only the
		// positive button finishes; the negative button keeps the page and the upload.
		if (mUploadManager != null && mUploadManager.isRunning()) {
			DialogUtils dialogUtils = new DialogUtils(this);
			dialogUtils.createDiaglog(getResources().getString(R.string.video_upload_back_tip),
					getResources().getString(R.string.video_tip), new DialogUtils.DialogListener() {

						@Override
						public void positive(int v) {
							VideoPublishActivity.this.finish();
						}

						@Override
						public void negative(int v) {

						}
					}).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backIv) {
			finish();
		} else if (v.getId() == R.id.publishTv) {
			if (!checkPublishInput()) {
				return;
			}
			// The progress overlay takes clicks on itself so taps don't reach the title field or
			// buttons beneath it.
			View uploadView = showView(R.layout.video_group_upload_progress);
			uploadView.setOnClickListener(this);//防止下层点击问题
			TextView progressView = uploadView.findViewById(R.id.progressTv);
			progressView.setText("准备上传,请稍后...");
			// The listener is set before uploadVideo starts so that no callback is missed.
			mUploadManager.setVideoUploadListener(new VideoUploadCallBack() {

				@Override
				public void uploadProgress(final long progress) {
					// Progress values may arrive off the main thread, so the text update is posted
					// to the UI thread.
					RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
						@Override
						public void doOnUIThread() {
							progressView.setText(String.format("视频发布中 %s%s", progress, "%"));
						}
					});
				}

				@Override
				public void uploadAliyunSuccess(String videoId, String uploadAuth) {
					RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
						@Override
						public void doOnUIThread() {
							progressView.setText("请稍后...");
						}
					});
				}

				@Override
				public void uploadSuccess(final VideoUploadResultBean bean) {
					// The overlay and the toast are handled before the isFinishing check, so the
					// user sees the result even if the page is already closing.
					VideoPublishActivity.this.hideView(R.layout.video_group_upload_progress);
					ToastUtils.showToast(getResources().getString(R.string.video_upload_success));
					if (isFinishing()) {
						return;
					}
					// Outside a room, the share name and result bean travel with the intent to the
					// user's video list. Inside a room, sharing is started here before finishing.
					if (!VIDEO_SRC_ROOM.equals(videoMode)) {
						Intent intent = new Intent();
						intent.setAction(Routers.Action.ACTION_MYVIDEO_ACTIVITY);
						intent.putExtra("uid", Provider.readId(ContextHolder.getContext()));
						if(mSelectShareBean != null) {
							intent.putExtra("video_share", mSelectShareBean.getShareName());
							intent.putExtra("video_share_data", bean);
						}
						Routers.routeActivity(VideoPublishActivity.this, intent);
						EventManager.getDefault().nodifyObservers(new PublishCompleteEvent(),null);
						finish();
					} else {
						if (mSelectShareBean != null) {
							shareToPlatform(mSelectShareBean.getShareName(), bean);
						}
						finish();
					}
				}

				@Override
				public void uploadFailed(String errorCode, String errorMsg) {
					VideoPublishActivity.this.hideView(R.layout.video_group_upload_progress);
					// On failure the overlay is removed and the page stays open, so the user can
					// press publish again.
					HandleErrorUtils.handleErrorResult(errorCode,errorMsg,VideoPublishActivity.this);
				}
			});
			mUploadManager.uploadVideo(mUploadParams);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ALWAYS_HIDDEN keeps the keyboard closed on entry. ADJUST_PAN shifts the window instead
		// of resizing it when the keyboard opens.
		super.onCreate(savedInstanceState);
		//键盘弹起时平移布局,默认隐藏键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentViewWithParent(R.layout.activity_video_publish);
		ImageView backIv = findViewById(R.id.backIv);
		TextView publishTv = findViewById(R.id.publishTv);
		RecyclerView recyclerView = findViewById(R.id.recyclerView);
		backIv.setOnClickListener(this);
		mVideoPath = getIntent().getStringExtra(VIDEO_PATH);
		// With no usable file, onCreate stops after the toast. Only the back button is wired, and
		// the player, upload manager and params stay null.
		if (TextUtils.isEmpty(mVideoPath)) {
			ToastUtils.showToast("文件不存在,请退出重新录制!");
			return;
		}
		if (!new File(mVideoPath).exists()) {
			ToastUtils.showToast("文件不存在,请退出重新录制!");
			return;
		}
		// initPlayer may call finish if the plugin view is missing; the remaining setup still runs
		// in that case.
		initPlayer(mVideoPath);
		SurfaceView surfaceView = findViewById(R.id.surface_view);
		// The player is bound to the surface only while the surface exists. A null display on
		// destroy detaches it, and redraw repaints after a size change.
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				if (mPlayer != null) {
					mPlayer.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				if (mPlayer != null) {
					mPlayer.redraw();
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mPlayer != null) {
					mPlayer.setDisplay(null);
				}
			}
		});
		mSaveLocal = true;
		mUploadManager = new ReportVideoRequest.VideoUploadManager();
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// Normal and pressed backgrounds share the 19dp corner radius and differ only in their
		// gradient colours.
		int[] colors1 = {0xFFED6C52, 0xFFEB4A41};
		GradientDrawable gradientDrawableNor = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors1);
		gradientDrawableNor.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableNor.setCornerRadius(DensityUtil.dip2px(19f));
		int[] colors = {0xFFCC4E3A, 0xFFCC2B2B};
		GradientDrawable gradientDrawablePre = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		gradientDrawablePre.setShape(GradientDrawable.RECTANGLE);
		gradientDrawablePre.setCornerRadius(DensityUtil.dip2px(19f));
		StateListDrawable stateListDrawable = new StateListDrawable();
		//不能把state == 0 的放在前面
		stateListDrawable.addState(new int[]{android.R.attr.state_checked,
				android.R.attr.state_focused,
				android.R.attr.state_selected,
				android.R.attr.state_pressed}, gradientDrawablePre);
		// StateListDrawable uses the first entry whose states all match, and an empty set matches
		// every state, so the normal gradient acts as the fallback.
		stateListDrawable.addState(new int[]{}, gradientDrawableNor);
		publishTv.setBackgroundDrawable(stateListDrawable);
		publishTv.setOnClickListener(this);
		// Selection state lives on the beans in this SparseArray, so the click handler edits the
		// beans and then refreshes the affected rows.
		final SparseArray<VideoShareBean> shareData = VideoShareData.getVideoShareData();
		mVideoShareAdapter = new VideoShareAdapter(this, shareData, new VideoShareAdapter.AdapterItemClickListener<VideoShareBean>() {
			@Override
			public void onItemClick(VideoShareBean data, int position) {
				// Example: tapping row 2 with nothing chosen selects 2. Tapping 2 again clears it.
				// Tapping 3 while 2 is chosen clears 2 by its stored position and selects 3, so at
				// most one row is selected.
				if (mSelectShareBean == null) {//未选择时选中当前条
					shareData.get(position).setSelect(true);
					mSelectShareBean = shareData.get(position);//设置
					mVideoShareAdapter.notifyItemChanged(position);//刷新
				} else {
					if (mSelectShareBean.getShareName().equals(data.getShareName())) {//选择的是同一条,取消选择
						shareData.get(position).setSelect(false);
						mVideoShareAdapter.notifyItemChanged(position);//刷新
						mSelectShareBean = null;//清空
					} else {
						//选择的不是同一条 则原先的那条设置未选中 同时 现在点击的添加选中状态
						shareData.get(mSelectShareBean.getPosition()).setSelect(false);//原选中那条
						mVideoShareAdapter.notifyItemChanged(mSelectShareBean.getPosition());
						shareData.get(position).setSelect(true);//现点击
						mSelectShareBean = shareData.get(position);
						mVideoShareAdapter.notifyItemChanged(position);
					}
				}
			}
		});
		recyclerView.setAdapter(mVideoShareAdapter);
		mDisposable = new CompositeDisposable();
		//标题
		mTitleEt = findViewById(R.id.titleEt);
		final TextView titleTv = findViewById(R.id.titleCountTv);
		mTitleEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					// Shows the characters left out of 15; for example, a 4-character title shows
					// "11字".
					titleTv.setText(String.format("%s字", 15 - s.length()));
				}
			}
		});
		CheckBox checkBox = findViewById(R.id.checkBox);
		//视频
		mUploadParams = new VideoUploadParams();
		mUploadParams.setVideoPath(mVideoPath);
		videoMode = getIntent().getStringExtra(VIDEO_MODE);
		mUploadParams.setMode(videoMode);
		// Local mode hides the save checkbox and its label and sets the save flag to false. Other
		// modes start with the flag true and let the checkbox change it.
		boolean invisible = VIDEO_SRC_LOCAL.equals(videoMode);
		if (invisible) {
			mSaveLocal = false;
			checkBox.setVisibility(View.GONE);
			findViewById(R.id.saveLocalTv).setVisibility(View.GONE);
		} else {
			mSaveLocal = true;//选择的默认true
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mSaveLocal = isChecked;
				}
			});
		}
		mUploadParams.setRecordUid(getIntent().getStringExtra(VIDEO_RECORD_UID));
		// Same plugin-loading pattern as initPlayer: if the view can't be fetched, the plugin load
		// is started and the page closes.
		mThumbnailFetcher = (BasePluginAliyunIThumbnailFetcher) RePlugin.fetchViewByLayoutName(
				"small_video_plugin",
				"plugin_aliyun_i_thumbnail_fetcher",
				null);
		if (null == mThumbnailFetcher) {
			ToastUtils.showToast("正在加载功能……");
			//插件未就绪,加载插件后退出
			PluginManager.getInstance().loadPlugin("small_video_plugin");
			finish();
			return;
		}
		mThumbnailFetcher.addVideoSource(mVideoPath, 0, Integer.MAX_VALUE, 0);
		mThumbnailFetcher.setParameters(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight(),
				BasePluginAliyunIThumbnailFetcher.CropMode.Mediate, BasePluginAliyunIThumbnailFetcher.VideoDisplayMode.FILL, 8);
		// The first frame request is at time 0; mThumbnailCallback moves further into the video if
		// that frame comes back unusable.
		requestThumbnail(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Player and fetcher are plugin objects that hold native resources, so each is released
		// here if it was created.
		if (mPlayer != null) {
			mPlayer.release();
		}
		// The chosen bean belongs to the share data list, so its selected flag is cleared to keep
		// the selection from outliving this page.
		if(null != mSelectShareBean) {
			mSelectShareBean.setSelect(false);
		}
		if (mDisposable != null) {
			mDisposable.clear();
		}
		if  (mThumbnailFetcher != null) {
			mThumbnailFetcher.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPlayer != null) {
			mPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// isFinishing limits the cleanup to the page actually closing; a plain trip to the
		// background keeps the file.
		if (isFinishing() && mUploadParams != null) {//页面即将关闭
			if (!mSaveLocal) {
				File file = new File(mUploadParams.getVideoPath());
				if (file.exists()) {
					file.delete();
				}
			} else {
				// Registering the path as video/mp4 makes the kept video visible to gallery apps.
				MediaScannerConnection.scanFile(getApplicationContext(),
						new String[]{mUploadParams.getVideoPath()},
						new String[]{"video/mp4"},
						null);
			}
		}
	}
	
	private void requestThumbnail(int time) {
		// Asks for a single frame at the given time; the result arrives in mThumbnailCallback.
		mThumbnailFetcher.requestThumbnailImage(new long[]{time}, mThumbnailCallback);
	}
	
	private boolean checkPublishInput() {
		// Returns false with a toast if the title is blank or no cover image was saved yet. Only
		// after both checks pass are the duration and title written into the params.
		String title = mTitleEt.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showToast(getResources().getString(R.string.video_input_title_hint));
			return false;
		}
		if (TextUtils.isEmpty(mUploadParams.getImagePath())) {
			ToastUtils.showToast(getResources().getString(R.string.video_get_thumbnail_failed_hint));
			return false;
		}
		//保留一位小数
		mUploadParams.setSec(SmallVideoUtils.floatToString(mPlayer.getDuration() / 1000f,1));
		mUploadParams.setTitle(title);
		return true;
	}
	
	private void initPlayer(String path) {
		// The player comes from the plugin by layout name and is cast to the host-side base type;
		// a null result means the plugin isn't ready.
		mPlayer = (BasePluginAliPlayer) RePlugin.fetchViewByLayoutName(
				"small_video_plugin",
				"plugin_ali_player",
				null);
		if (null == mPlayer) {
			ToastUtils.showToast("正在加载功能……");
			//插件未就绪,加载插件后退出
			PluginManager.getInstance().loadPlugin("small_video_plugin");
			finish();
			return;
		}
		mPlayer.setOnPreparedListener(new BasePluginAliPlayer.OnPreparedListener() {
			@Override
			public void onPrepared() {
				//根据视频分辨率比例做适配,准备好后再做确定
				if ((float)mPlayer.getVideoWidth()/mPlayer.getVideoHeight() < 0.6F) {
					//比例值偏小,铺满屏幕
					mPlayer.setScaleMode(BasePluginAliPlayer.ScaleMode.SCALE_ASPECT_FILL);
				} else {
					//正常比例,完整显示
					mPlayer.setScaleMode(BasePluginAliPlayer.ScaleMode.SCALE_ASPECT_FIT);
				}
			}
		});
		mPlayer.setDataSource(path);
		// Looping keeps the preview playing until the page pauses or closes.
		mPlayer.setLoop(true);
		mPlayer.prepare();
	}

	/**
	 * 截取缩略图
	 */
	private final BasePluginAliyunIThumbnailFetcher.OnThumbnailCompletion mThumbnailCallback = new BasePluginAliyunIThumbnailFetcher.OnThumbnailCompletion() {
		// Retry state for unusable frames: times go 0, then 101, 201, 301 and so on, adding
		// retryStep each time.
		private int retryStep = 100; // 帧步长
		private int retryCount = 1; // 起始帧索引

		@Override
		public void onThumbnailReady(Bitmap bitmap, long queryTime) {
			// bitmap为null，或者已回收时。尝试获取其他帧
			LogUtils.e("mThumbnailCallback", "isRecycled");
			if (null != bitmap && !bitmap.isRecycled()) {

				// MD5 and cover fields are filled only once a valid frame arrives, so
				// checkPublishInput can rely on the image path as proof that the cover data
				// exists.
				mUploadParams.setMd5str(SmallVideoUtils.fileMd5(mVideoPath));

				//按照4:3比例 适配取值
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int x = 0,y = 0;
				// Builds a centred crop rectangle "x,y,w,h" whose long side is 4/3 of the short
				// side. For example, 1280x720 gives x = 640 - 480 = 160 and w = 960, so the result
				// is "160,0,960,720". 720x1280 gives "0,160,720,960". height * 2/3 is evaluated as
				// (height * 2) / 3 in integer arithmetic.
				if (width > 0 && height > 0) {
					if (width > height) {
						x = width/2 - height * 2/3;//坐标取中横向一半:在width重新赋值前运算
						width = height * 4 / 3;
					} else {
						y = height/2 - width * 2/3;//坐标取中纵向一半:在height重新赋值前运算
						height = width * 4 / 3;
					}
					String xyor = x + "," + y + "," + width + "," + height;
					mUploadParams.setXyor(xyor);
				}
				//截图原图
				mUploadParams.setBytes(BitmapUtils.Bitmap2Bytes(bitmap));
				//缩略图存储
				String name = new File(mVideoPath).getName();
				// The cover is saved only for .mp4 file names, named after the video without its
				// extension. For other names the image path stays empty, and publishing is
				// refused.
				if (!TextUtils.isEmpty(name) && name.endsWith(".mp4")) {
					String imagePath = SmallVideoUtils.saveBitmap(bitmap, name.replace(".mp4", ""));
					mUploadParams.setImagePath(imagePath);
				}
			} else {
				// A null or recycled bitmap triggers a request at the next time step.
				retryCount += retryStep;
				requestThumbnail(retryCount);
			}
		}

		@Override
		public void onError(int errorCode) {
			// Shows the error code to the user and logs it; no further frame is requested.
			ToastUtils.showToast("上传错误" + errorCode);
			LogUtils.d("mThumbnailCallback", "fetcher onError " + errorCode);
		}
	};

	/**
	 * 分享
	 */
	private void shareToPlatform(String shareName,VideoUploadResultBean bean) {
		// Does nothing without a share name or an upload result.
		if (TextUtils.isEmpty(shareName) || bean == null) {
			return;
		}
		// The ShareManager is created on first use and reused for later shares on this page.
		if (mShareManager == null) {
			mShareManager = new ShareManager(mActivity);
		}
		mShareManager.setVideoUploadResultBean(bean);
		int type = -1;
		// First maps the share name to an index from 0 to 4. A name that matches none of them
		// keeps -1 and falls to the default branch below, so nothing is shared.
		switch (shareName) {
			case "QQ_SHARE":
				type = 0;
				break;
			case "QQZONE_SHARE":
				type = 1;
				break;
			case "WX_SHARE":
				type = 2;
				break;
			case "WXZONE_SHARE":
				type = 3;
				break;
			case "WEIBO_SHARE":
				type = 4;
				break;
		}
		switch (type) {
			// 0 and 1 share to QQ, with true selecting the Qzone form. 2 and 3 share to WeChat
			// with arguments 0 and 1. 4 shares to Weibo.
			case 0:
				mShareManager.shareQQ(false);
				break;
			case 1:
				mShareManager.shareQQ(true);
				break;
			case 2:
				mShareManager.shareWeixin(0);
				break;
			case 3:
				mShareManager.shareWeixin(1);
				break;
			case 4:
				mShareManager.shareWeibo();
				break;
			default:
				break;
		}
	}

}
