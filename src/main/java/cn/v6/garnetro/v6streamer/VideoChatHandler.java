/*
 * Wraps the V6VideoManager call SDK on top of AgoraHandler, and every constructor initializes that
 * SDK with a callback for connection, publish and error events. A caller first stores a config and
 * preview view with setCallPublish; startCallPublish then sends that config as JSON to start the
 * call. SDK events go to the optional V6CallStreamCallback: a published URL is reduced to its
 * host, and nonzero codes are reported as errors. Error 1009 starts a two-second poll that
 * restarts publishing once the network returns, and destory tears all of this down.
 */
package cn.v6.garnetro.v6streamer;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.SurfaceView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6streamer.bean.V6CallConfigBean;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;

import com.taldevo.display.CameraCallDisplay;
import com.taldevo.listener.OnCameraListener;
import com.garnetro.v6live.v6.V6VideoCallback;
import com.garnetro.v6live.v6.V6VideoManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoChatHandler extends AgoraHandler {


	public final String TAG = "***V6CallHandler";
	/**
	 * Holds the reconnect poll's subscription, so both the poll itself and destory can stop it by
	 * clearing.
	 */
	private CompositeDisposable repeatNetDisposables = new CompositeDisposable();


	private V6CallConfigBean callConfig;
	private V6CallStreamCallback callStreamCallback;
	/**
	 * Raised by destory so that a connect callback arriving later does not start picture
	 * publishing.
	 */
	private boolean destroyed;

	private Pattern rtmpPattern = Pattern.compile("(?:rtmp?://)((\\w+\\.){2,3}\\w+|[a-zA-z0-9]+)(?::[0-9]+)?");
	private SurfaceView publishView;
	/**
	 * Reset by each startCallPublish; the connect callback logs the time elapsed since then.
	 */
	private long startTime;
	public VideoChatHandler(Activity act, GLSurfaceView glSurfaceView) {
		super(act,glSurfaceView);
		initVideoSdk(act);
		LogUtils.e(TAG,"create v6handler");
		destroyed = false;
	}

	public VideoChatHandler(Activity act, GLSurfaceView glSurfaceView, OnCameraListener cameraListener) {
		super(act,glSurfaceView,cameraListener);
		initVideoSdk(act);
		LogUtils.e(TAG,"create v6handler");
		destroyed = false;
	}



	public VideoChatHandler(BaseFragmentActivity act, GLSurfaceView glSurfaceView, String agoraAppId) {
		super(act,glSurfaceView,agoraAppId);
		initVideoSdk(act);
		LogUtils.e(TAG,"create zhelian v6handler");
		destroyed = false;
	}



	/**
	 * 销毁
	 */
	@Override
	public void destory() {
		super.destory();
		destroyed = true;
		LogUtils.e(TAG,"destory");
		V6VideoManager.unInitSDK();
		// Dropping the listener stops later publish and error reports, and clearing the composite
		// disposes any running reconnect poll.
		callStreamCallback = null;
		if (repeatNetDisposables != null)
			repeatNetDisposables.clear();
	}

	/**
	 * 无网络重连
	 */
	protected void netErrorRepeat() {
		LogUtils.e(TAG,"netErrorRepeat");
		// Ticks every 2 s on the io scheduler and handles each tick on the main thread; it never
		// completes, so it stops only when repeatNetDisposables is cleared.
		Observable.interval(2L, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Long>() {
					@Override
					public void onComplete() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(Long aLong) {
						LogUtils.e(TAG,"repeatNetDisposable ----");
						if (NetWorkUtil.isNetworkConnected()) {
							LogUtils.e(TAG,"repeatNetDisposable ----有网了连接");
							// Clearing first disposes this interval, so only one restart happens
							// per recovery.
							repeatNetDisposables.clear();
							startCallPublish();
						}
					}

					@Override
					public void onSubscribe(Disposable d) {
						repeatNetDisposables.add(d);
					}
				});
	}

	public void setBlur(boolean isBlur) {
		// The cast requires the display to be a CameraCallDisplay; a null display makes this a
		// no-op.
		if (this.mCameraAgoraDisplay != null)
			((CameraCallDisplay) this.mCameraAgoraDisplay).setBlur(isBlur);

	}

	//配置参数,保存信息
	public void setCallPublish(V6CallConfigBean callBean, SurfaceView view){
		callConfig = callBean;
		publishView = view;
	}

	/**
	 * 设置本地静音状态
	 * @param enable  直接传给 V6VideoManager.enableMic
	 */
	@Override
	public void setLocalMute(boolean enable) {
		V6VideoManager.enableMic(enable);
	}

	//设置小窗尺寸
	public void setSmallSize(int bottom, int right, int w, int h){
		if (this.mCameraAgoraDisplay != null)
			((CameraCallDisplay) this.mCameraAgoraDisplay).setSmallSize(bottom, right, w, h);

	}



	/**
	 * @param callStreamCallback 设置视频回调
	 */
	public void setV6CallStreamCallback(V6CallStreamCallback callStreamCallback) {
		this.callStreamCallback = callStreamCallback;
	}


	/**
	 * 开始采集推流
	 */
	public int startCallPublish() {
		startTime = System.currentTimeMillis();
		LogUtils.e(TAG,"V6Video_SDK_version=" + V6VideoManager.getSDKVersion());

		LogUtils.e(TAG,"startCallPublish"+"  startTime="+ String.valueOf(startTime));
		// Without a stored config nothing reaches the SDK and -1 is returned; 0 only means the
		// request was issued, and the outcome arrives later in onConnectCallback.
		if (null == callConfig) {
			return -1;
		}
		String param = JsonParseUtils.obj2Json(callConfig);
		LogUtils.e(TAG,param);
		V6VideoManager.startVideoTalk(param, publishView);
		return 0;
	}


	/**
	 * 结束采集推流
	 */
	@Override
	public void stopCallPublish() {
		super.stopCallPublish();
		LogUtils.e(TAG, "stopCallPublish");
		V6VideoManager.stopVideoTalk();
	}

	/**
	 * 上传ip地址
	 */
	private void handleChangeIp(String rtmpUrl) {
		LogUtils.e(TAG,"uploadChangeIp");
		// ip is null when the URL does not match the pattern, and it is forwarded as is.
		String ip = extractIp(rtmpUrl);
		if (callStreamCallback != null) {
			callStreamCallback.onCallChangeIp(ip, "0");
		}
	}

	private String extractIp(String url) {
		Matcher matcher = rtmpPattern.matcher(url);
		if (matcher.find()) {
			return matcher.group(1);
		}
		return null;
	}


	/**
	 * 初始化sdk
	 */
	private void initVideoSdk(Activity act) {

		V6VideoManager.initSDK(act.getApplication(), new V6VideoCallback() {
			@Override
			public void onConnectCallback(int code) {

				LogUtils.e(TAG,"onConnectCallback" + "  code=" + code + "---time"+ String.valueOf(System.currentTimeMillis() - startTime));
				if (code == 0) {
					// On success, picture publishing starts only while the handler is alive and
					// isFacePicture is set; a nonzero code is only shown to the user.
					if (!destroyed && isFacePicture)
						startCallPicturePublish();
				} else {
					ToastUtils.showToast("连麦失败请结束重连" + code);
				}

			}

			@Override
			public void onVideoCaptureFpsErrorCallback(int code) {

			}

			@Override
			public void onStreamPublishedCallback(int responseCode, String rtmpUrl) {
				LogUtils.e(TAG,"onStreamPublishedCallback " + rtmpUrl + " code=" + responseCode);
				// A non-empty URL is always reported as a host change, whatever responseCode is;
				// an error is reported only when the URL is empty and the code is nonzero.
				if (!TextUtils.isEmpty(rtmpUrl))
					handleChangeIp(rtmpUrl);
				else if (callStreamCallback != null && responseCode != 0) {
					callStreamCallback.onCallError(responseCode);
				}
			}

			@Override
			public void onErrorCallback(int errorCode) {
				LogUtils.e(TAG,"onErrorCallback code=" + String.valueOf(errorCode));
				// Zero is ignored; each nonzero code is toasted and forwarded, and 1009 also
				// starts the reconnect poll.
				if (errorCode != 0) {
					ToastUtils.showToast("连麦状态错误" + errorCode);
					if (callStreamCallback != null) {
						callStreamCallback.onCallError(errorCode);
					}

					if (1009 == errorCode) {
						netErrorRepeat();
					}
				}

			}

			@Override
			public void onDisconnectCallback(int code) {
				LogUtils.e(TAG,"onDisconnectCallback " + code);
			}
		});

	}

}
