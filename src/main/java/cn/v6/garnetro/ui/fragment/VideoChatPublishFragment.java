/*
 * Runs the video chat screen: it finds the preview views and hands the GLSurfaceView to a
 * VideoChatHandler. On startPublish it turns the call layout from CallConnnectBean into a
 * V6CallConfigBean and starts publishing into a separate, code-built SurfaceView. The isPublishing
 * and swapped flags decide, in refreshPreviewLayout, which surface fills the container and which
 * sits in the bottom-right corner. A one-second RxJava interval counts call time while publishing.
 * Alert messages update the coin balance or, for waiter accounts, the time style and a pulsing
 * background. onActivityCreated must run initView before initData and setListener, because both
 * read the views that initView finds.
 */
package cn.v6.garnetro.ui.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.bean.LayoutBean;
import cn.v6.garnetro.bean.voicechat.AlterBean;
import cn.v6.garnetro.interfaces.VideoChatCallInterface;
import cn.v6.garnetro.manager.VideoChatPopMananger;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.VideoChatHandler;
import cn.v6.garnetro.v6streamer.bean.V6CallConfigBean;
import cn.v6.garnetro.v6streamer.bean.V6LayoutBean;
import cn.v6.garnetro.v6streamer.bean.V6LayoutUserListBean;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;
import cn.v6.garnetro.v6streamer.ui.BeautyDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoChatPublishFragment extends BaseFragment implements VideoChatCallInterface {
	private static final String TAG = VideoChatPublishFragment.class.getName();

	/**
	 * When true, the local SurfaceView fills the container and the GL preview shrinks to the
	 * corner; when false the roles are reversed.
	 */
	private boolean swapped;
	/**
	 * True only from a startPublish that found another user in the layout until the next
	 * stopPublish or resetState; it gates swapping, coin updates and the visibility of the corner
	 * preview and text container.
	 */
	private boolean isPublishing;
	/**
	 * Flipped by each blur icon tap; the handler's first blur setting comes from the account type
	 * in initData, not from this field.
	 */
	private boolean blurEnabled = true;

	private ImageView beautyView;

	private TextView coinView;
	private TextView timeView;
	private LinearLayout textContainer;

	/**
	 * Built in code rather than inflated, and removed from and re-added to previewContainer on
	 * every refreshPreviewLayout.
	 */
	private SurfaceView localSurfaceView;

	private VideoChatHandler chatHandler;
	private GLSurfaceView previewView;
	private View smallPreviewView;
	private View rootView;
	private RelativeLayout videoChatContainer;
	private ImageView blurView;
	private VideoChatPopMananger popManager;
	private BeautyDialog beautyDialog;
	/**
	 * Holds the timer subscription; an empty composite is how startCountTime knows that no timer
	 * is running.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();
	private AlterBean alterBean;
	/**
	 * Call time in seconds: replaced by an alert's chat_time, raised by one on each tick and reset
	 * to zero by stopCountTime.
	 */
	private int countTime;

	private V6CallStreamCallback streamCallback;
	private RelativeLayout previewContainer;
	private Map<String, Integer> ranges = new HashMap<>();
	/**
	 * Pixel size of the corner preview, read from dimens in initData; both are zero before that.
	 */
	int smallPreviewWidth;
	int smallPreviewHeight;

	/**
	 * Both branches create the handler on previewView and clear swapped; they differ only in the
	 * starting blur, which is on for non-waiters and off for waiters.
	 */
	private void initData() {
		smallPreviewWidth = getResources().getDimensionPixelSize(R.dimen.vchat_small_preview_width);
		smallPreviewHeight = getResources().getDimensionPixelSize(R.dimen.vchat_small_preview_height);

		if (!UserInfoUtils.isVideoChatWaiter()) {
			swapped = false;
			chatHandler = new VideoChatHandler(getActivity(), previewView);
			setBlur(true);
		} else {
			swapped = false;
			chatHandler = new VideoChatHandler(getActivity(), previewView);
			setBlur(false);
		}
		// Must follow the handler's creation, because refreshPreviewLayout returns at once while
		// chatHandler is null.
		resetState();
		coinView.setText(CharacterUtils.formatStringWithComma(String.valueOf(UserInfoUtils.getLoginUserCoin6())));
	}

	/**
	 * The arguments bundle is empty, and nothing in the fragment reads it.
	 */
	public static VideoChatPublishFragment newInstance() {
		Bundle args = new Bundle();
		VideoChatPublishFragment fragment = new VideoChatPublishFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs rootView from onCreateView; it ends by finding the text views and scheduling the
	 * pop-up.
	 */
	private void initView() {
		videoChatContainer = (RelativeLayout) rootView.findViewById(R.id.video_chat_container);
		previewView = (GLSurfaceView) rootView.findViewById(R.id.video_chat_preview);
		smallPreviewView = rootView.findViewById(R.id.video_chat_small_preview);
		localSurfaceView = new SurfaceView(getActivity());
		textContainer = (LinearLayout) rootView.findViewById(R.id.text_container);
		beautyView = (ImageView) rootView.findViewById(R.id.beauty_iv);
		blurView = (ImageView) rootView.findViewById(R.id.blur_iv);
		previewContainer = (RelativeLayout) rootView.findViewById(R.id.preview_container);
		findTextViews();
		showPopManager();
	}

	/**
	 * maskColor equals the background that updateTimeStyle sets for a full chat, and the pulse
	 * animator moves between maskColor and pulseColor.
	 */
	int orangeColor = Color.parseColor("#f47439");
	int maskColor = Color.parseColor("#80000000");
	int pulseColor = Color.parseColor("#4def4d2d");
	/**
	 * Created on demand by startFullColorEval and set to null by stopFullColorEval, so a stop
	 * followed by a start builds a new animator.
	 */
	ValueAnimator fullColorAnimator;
	private void setListener() {

		videoChatContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on the container swap the previews only while publishing and are otherwise
				// ignored.
				if (isPublishing) {
					toggleSwap();
				}
			}
		});

		// Waiter accounts get no blur toggle, so their blur stays as initData set it.
		if (UserInfoUtils.isVideoChatWaiter()) {
			blurView.setVisibility(View.GONE);
		} else {
			blurView.setVisibility(View.VISIBLE);
		}

		blurView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag, shows the matching icon and passes the new state to the handler.
				blurEnabled = !blurEnabled;
				blurView.setImageResource(blurEnabled ? R.drawable.ic_video_chat_blur : R.drawable.ic_video_chat_clear);
				setBlur(blurEnabled);
			}
		});

		beautyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBeautyDialog();
			}
		});
	}

	private void findTextViews() {
		coinView = (TextView) rootView.findViewById(R.id.vchat_tv_coin);
		timeView = (TextView) rootView.findViewById(R.id.vchat_tv_time);
		// Waiters never see the coin balance; the view still gets its text in initData.
		if (UserInfoUtils.isVideoChatWaiter()) {
			coinView.setVisibility(View.GONE);
		}
	}

	/**
	 * Order matters: initView finds the views that initData and setListener use.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
		setListener();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_video_chat, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Publishing is stopped before the handler is destroyed; clearing the reference turns
		// later setBlur and refreshPreviewLayout calls into no-ops.
		if (chatHandler != null) {
			chatHandler.stopCallPublish();
			chatHandler.destory();
			chatHandler = null;
		}

		if (popManager != null) {
			popManager.onDestroy();
		}
		// Disposes the timer so no tick writes to timeView after destruction.
		stopCountTime();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.d(TAG, "onPause : ");
		if (chatHandler != null) {
			chatHandler.onPause();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		LogUtils.d(TAG, "onResume");
		if (chatHandler != null) {
			chatHandler.onResume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.d(TAG, "onStop");
	}

	/**
	 * 释放摄像头
	 */
	@Override
	public void releaseCamera() {
		// Makes the same call as onPause; nothing here resumes the handler except the fragment's
		// next onResume.
		if (chatHandler != null) {
			chatHandler.onPause();
		}
	}

	@Override
	public void setV6StreamCallBack(V6CallStreamCallback callBack) {
		this.streamCallback = callBack;
	}

	@Override
	public void showAlertMessage(AlterBean alterBean) {
		this.alterBean = alterBean;
		// The timer continues from the alert's value, so the displayed time follows the remote
		// count instead of local ticks alone.
		countTime = CharacterUtils.convertToInt(alterBean.getChat_time());
		// For waiters, is_full "1" gives white text and no pulse, "0" gives orange text and a
		// running pulse, and any other value gives orange text with the pulse stopped.
		if (UserInfoUtils.isVideoChatWaiter()) {
			updateTimeStyle("1".equals(alterBean.getIs_full()));
			if ("0".equals(this.alterBean.getIs_full())) {
				startFullColorEval();
			} else {
				stopFullColorEval();
			}
		} else if (isPublishing) {
			// Non-waiters see coin updates only while publishing; an empty coin6 falls back to the
			// stored balance of the logged-in user.
			if (!TextUtils.isEmpty(alterBean.getCoin6())) {
				coinView.setText(CharacterUtils.formatStringWithComma(alterBean.getCoin6()));
			} else {
				coinView.setText(CharacterUtils.formatStringWithComma(String.valueOf(UserInfoUtils.getLoginUserCoin6())));
			}
		}
	}

	@Override
	public void showGiftAlertMessage(AlterBean alterBean) {
		// Follows the same coin rules as showAlertMessage but leaves the timer and the time style
		// untouched.
		if (isPublishing && !UserInfoUtils.isVideoChatWaiter()) {
			if (!TextUtils.isEmpty(alterBean.getCoin6())) {
				coinView.setText(CharacterUtils.formatStringWithComma(alterBean.getCoin6()));
			} else {
				coinView.setText(CharacterUtils.formatStringWithComma(String.valueOf(UserInfoUtils.getLoginUserCoin6())));
			}
		}
	}

	public void startFullColorEval() {
		// A running pulse is left alone, so repeated "0" alerts do not restart it.
		if (fullColorAnimator != null && fullColorAnimator.isStarted()) {
			return;
		}
		if(fullColorAnimator == null) {
			// ArgbEvaluator blends each colour channel separately; without it the packed int would
			// be interpolated as one number, producing unrelated colours.
			fullColorAnimator = ObjectAnimator.ofInt(textContainer, "backgroundColor", maskColor, pulseColor);
			fullColorAnimator.setDuration(1000);
			fullColorAnimator.setRepeatMode(ValueAnimator.RESTART);
			fullColorAnimator.setRepeatCount(ValueAnimator.INFINITE);
			fullColorAnimator.setEvaluator(new ArgbEvaluator());
		}
		fullColorAnimator.start();
	}

	@Override
	public void startPublish(final CallConnnectBean callConnnectBean) {
		// Ignored while already publishing. The flags and layout change before the config is built
		// and are rolled back if no other user is found.
		if (!isPublishing) {
			LogUtils.e(TAG, "START PUBLISH ");
			isPublishing = true;
			swapped = true;
			refreshPreviewLayout();

			LayoutBean layoutBean = callConnnectBean.getLayout();
			V6LayoutBean.V6PlBean livePlBean = new V6LayoutBean.V6PlBean();
			V6LayoutBean.V6PlBean publishPlBean = new V6LayoutBean.V6PlBean();

			// A missing layout, live section or publish section leaves the matching V6PlBean as
			// newly constructed.
			if (layoutBean != null) {
				LayoutBean.LiveBean liveBean = layoutBean.getLive();
				if (liveBean != null) {
					livePlBean.width = Integer.valueOf(liveBean.getWidth());
					livePlBean.height = Integer.valueOf(liveBean.getHeight());
					livePlBean.bitrate = Integer.valueOf(liveBean.getBitrate());
					livePlBean.framerate = Integer.valueOf(liveBean.getFramerate());
				}

				LayoutBean.PublishBean publishBean = layoutBean.getPublish();
				if (publishBean != null) {
					publishPlBean.width = Integer.valueOf(publishBean.getWidth());
					publishPlBean.height = Integer.valueOf(publishBean.getHeight());
					publishPlBean.bitrate = Integer.valueOf(publishBean.getBitrate());
					publishPlBean.framerate = Integer.valueOf(publishBean.getFramerate());
				}
			}

			V6CallConfigBean v6CallConfigBean = new V6CallConfigBean();
			V6LayoutBean v6LayoutBean = new V6LayoutBean();
			v6CallConfigBean.layout = v6LayoutBean;
			v6LayoutBean.live = livePlBean;
			v6LayoutBean.publish = publishPlBean;
			v6LayoutBean.userlist = layoutBean != null ? layoutBean.getUserlist() : null;

			v6CallConfigBean.uid = UserInfoUtils.getLoginUID();// 上播uid
			v6CallConfigBean.uploadip = callConnnectBean.getUploadip(); // 推流地址
			v6CallConfigBean.encpass = Provider.readEncpass();
			v6CallConfigBean.streamname = callConnnectBean.getFlvtitle();

			//获取下播的uid
			final String uid = v6CallConfigBean.uid;
			// Keeps the last list entry whose uid differs from the login uid; for a list of self,
			// B and C it gives C. The value is used only for the emptiness check below.
			String notLoginUid = null;
			List<V6LayoutUserListBean> list = layoutBean != null ? layoutBean.getUserlist() : null;
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (!uid.equals(list.get(i).getUid())) {
						notLoginUid = list.get(i).getUid();
					}
				}
			}
			// A null layout, an empty list or a list holding only the login user cancels
			// publishing before the handler or the timer is touched.
			if (TextUtils.isEmpty(notLoginUid)) {
				isPublishing = false;
				swapped = false;
				refreshPreviewLayout();
				return;
			}
			// The config and callback are set on the handler before startCallPublish; the timer
			// then counts up from countTime.
			v6CallConfigBean.channel = callConnnectBean.getChannel();
			chatHandler.setCallPublish(v6CallConfigBean, localSurfaceView);
			chatHandler.setV6CallStreamCallback(streamCallback);// 视频推流回调
			chatHandler.startCallPublish();
			startCountTime();
		}
	}

	public void stopFullColorEval() {
		// Cancelling leaves the background at whatever colour the animation had reached.
		if (fullColorAnimator != null) {
			fullColorAnimator.cancel();
			fullColorAnimator = null;
		}
	}

	@Override
	public void stopPublish() {
		// Runs whether or not publishing started: it stops the handler's publish, clears both
		// flags, lays out the previews again and resets the timer.
		LogUtils.e(TAG, "stopPublish");
		if (chatHandler != null) {
			chatHandler.stopCallPublish();
		}
		isPublishing = false;
		swapped = false;
		refreshPreviewLayout();
		stopCountTime();
	}


	private void toggleSwap() {
		swapped = !swapped;
		refreshPreviewLayout();
	}

	private void showBeautyDialog() {
		// A missing or finishing activity skips the dialog; it is built once and then reused.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (beautyDialog == null) {
			beautyDialog = BeautyDialog.newInstance(getActivity());
		}
		beautyDialog.show();
	}

	private void showPopManager() {
		// Deferred with post, so show runs on a later main-thread pass after the current setup;
		// the manager is created once and reused.
		blurView.post(new Runnable() {
			@Override
			public void run() {
				if (popManager == null) {
					popManager = new VideoChatPopMananger(getContext());
				}
				popManager.show(blurView);
			}
		});
	}


	/**
	 * Zero or negative gives "00:00", 45 gives "00:45", 125 gives "02:05", and 3725 gives
	 * "01:02:05", since 3725/3600 = 1, 125/60 = 2 and 3725%60 = 5.
	 */
	public String formatSeconds(long countTime) {
		String retStr = "00:00";
		if (countTime <= 0) {
			return retStr;
		} else {
			if (countTime < 60) {
				retStr = String.format(Locale.getDefault(), "00:%02d", countTime % 60);
			} else if (countTime >= 60 && countTime < 3600) {
				retStr = String.format(Locale.getDefault(), "%02d:%02d", countTime / 60, countTime % 60);
			} else {
				retStr = String.format(Locale.getDefault(), "%02d:%02d:%02d", countTime / 3600, (countTime % 3600) / 60, countTime % 60);
			}
		}
		return retStr;
	}

	/**
	 * 更新通话的计时时间
	 */
	private void startCountTime() {
		LogUtils.e(TAG, "startCountTime");
		// Starts only when no subscription is held, so repeated calls do not stack timers; ticks
		// are observed on the main thread, where timeView may be touched.
		if (disposables.size() == 0) {
			Observable.interval(1, TimeUnit.SECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Long>() {
				@Override
				public void onSubscribe(Disposable d) {
					// Adding the subscription here lets stopCountTime dispose it through clear.
					disposables.add(d);
				}

				@Override
				public void onNext(Long aLong) {
					// The first tick comes one second after the start, so an alert value of 10 is
					// first displayed as "00:11".
					countTime += 1;
					timeView.setText(formatSeconds(countTime));
				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onComplete() {

				}
			});
		}
	}

	/**
	 * 停止通话计时并清零
	 */
	private void stopCountTime() {
		if (disposables != null) {
			LogUtils.e(TAG, "stopCountTime");
			// clear disposes the subscription and empties the composite, so the next
			// startCountTime can create a new timer.
			disposables.clear();
			countTime = 0;
		}
	}

	private void refreshPreviewLayout() {
		// Does nothing until initData has created the handler, or after onDestroy has released it.
		if (chatHandler == null) {
			return;
		}
		previewView.setVisibility(View.GONE);
		localSurfaceView.setVisibility(View.GONE);

		// The corner preview and text container are shown only while publishing.
		if (isPublishing) {
			smallPreviewView.setVisibility(View.VISIBLE);
			textContainer.setVisibility(View.VISIBLE);
		} else {
			smallPreviewView.setVisibility(View.GONE);
			textContainer.setVisibility(View.GONE);
		}

		// Corner placement: bottom-right with 15dp margins at the smallPreview size.
		RelativeLayout.LayoutParams smallParams = new RelativeLayout.LayoutParams(smallPreviewWidth, smallPreviewHeight);
		smallParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		smallParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		smallParams.bottomMargin = DensityUtil.dip2px(15);
		smallParams.rightMargin = DensityUtil.dip2px(15);

		RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Removing before each add keeps localSurfaceView in the container only once.
		previewContainer.removeView(localSurfaceView);
		if (swapped) {
			// 显示全局的远端Preview
			chatHandler.setSmallSize(0, 0, smallPreviewWidth, smallPreviewHeight);
			localSurfaceView.setLayoutParams(fullParams);
			previewContainer.addView(localSurfaceView);
			if (isPublishing) {
				localSurfaceView.setVisibility(View.VISIBLE);
			}
			// setZOrderMediaOverlay(true) goes only to the surface in the corner, so it draws
			// above the full-size one.
			localSurfaceView.setZOrderMediaOverlay(false);

			previewView.setLayoutParams(smallParams);
			previewView.setVisibility(View.VISIBLE);
			previewView.setZOrderMediaOverlay(true);
		} else {
			// 显示全局的本地Preview
			chatHandler.setSmallSize(0, 0, 0, 0);
			localSurfaceView.setLayoutParams(smallParams);
			previewContainer.addView(localSurfaceView);
			if (isPublishing) {
				localSurfaceView.setVisibility(View.VISIBLE);
			}
			localSurfaceView.setZOrderMediaOverlay(true);

			previewView.setLayoutParams(fullParams);
			previewView.setVisibility(View.VISIBLE);
			previewView.setZOrderMediaOverlay(false);
		}


	}

	/**
	 * Not full shows orange text with the vchat_count_time icon; full shows white text, the other
	 * icon and a fixed mask background.
	 */
	private void updateTimeStyle(boolean isFull) {
		if (!isFull) {
			timeView.setTextColor(orangeColor);
			Drawable nav_up = getResources().getDrawable(R.drawable.vchat_count_time);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// intrinsic size first.
			nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
			timeView.setCompoundDrawables(nav_up, null, null, null);
		} else {
			timeView.setTextColor(Color.WHITE);
			Drawable nav_up = getResources().getDrawable(R.drawable.vchat_chat_tiem);
			nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
			timeView.setCompoundDrawables(nav_up, null, null, null);
			textContainer.setBackgroundColor(Color.parseColor("#80000000"));
		}
	}

	/**
	 * Does nothing until initData has created the handler, and again after onDestroy.
	 */
	private void setBlur(boolean isBlur) {
		if (chatHandler != null) {
			chatHandler.setBlur(isBlur);
		}
	}

	private void resetState() {
		// Leaves swapped unchanged and lays out the previews in their non-publishing state.
		isPublishing = false;
		refreshPreviewLayout();
	}

}
