/*
 * Runs a video call through V6VideoManager on top of AgoraHandler. The constructors initialize the
 * SDK with a callback. setCallPublish stores the config and SurfaceView, which startCallPublish
 * turns into JSON and hands to the SDK, and stopCallPublish and destory end the talk and unload
 * the SDK. The SDK callbacks report errors and the published stream's host to a
 * V6CallStreamCallback, switch to picture publishing after a successful connect when isFacePicture
 * is set, and on error 1009 start a poll that restarts publishing once the network returns.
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

/**
 * v6视频通话推流handler
 */
public class V6CallHandler extends AgoraHandler {
    public final String TAG = "***V6CallHandler";

    private SurfaceView surfaceView;

    private V6CallConfigBean callConfig;

    private Pattern rtmpPattern = Pattern.compile("(?:rtmp?://)((\\w+\\.){2,3}\\w+|[a-zA-z0-9]+)(?::[0-9]+)?");

    private V6CallStreamCallback streamCallback;

    /**
     * Set by destory; the connect callback checks it so that a late success does not start picture
     * publishing.
     */
    private boolean destroyed;

    /**
     * Set on each startCallPublish; the connect callback logs the milliseconds elapsed since then.
     */
    private long startTime;

    /**
     * Holds the subscriptions of every network-retry poll, so that one successful tick or destory
     * cancels all of them.
     */
    private CompositeDisposable repeatNetDisposables = new CompositeDisposable();

    public V6CallHandler(Activity context, GLSurfaceView glSurfaceView, OnCameraListener cameraListener) {
        super(context, glSurfaceView, cameraListener);
        initSdk(context);
        LogUtils.e(TAG, "create v6handler");
        destroyed = false;
    }

    public V6CallHandler(BaseFragmentActivity context, GLSurfaceView glSurfaceView, String stickPath) {
        super(context, glSurfaceView, stickPath);
        initSdk(context);
        LogUtils.e(TAG, "create zhelian v6handler");
        destroyed = false;
    }

    @Override
    public void destory() {
        // Clearing the polls stops them from calling startCallPublish after the SDK is
        // uninitialized, and nulling streamCallback makes late SDK callbacks report nothing.
        super.destory();
        destroyed = true;
        LogUtils.e(TAG, "destory");
        V6VideoManager.unInitSDK();
        streamCallback = null;
        if (repeatNetDisposables != null) {
            repeatNetDisposables.clear();
        }
    }

    /**
     * Polls every 2 seconds on the main thread. The first tick that finds a network clears
     * repeatNetDisposables, which stops this poll, and then restarts publishing. Each call adds its own
     * poll; destory also clears them.
     */
    protected void netErrorRepeat() {
        LogUtils.e(TAG, "netErrorRepeat");
        Observable.interval(2, TimeUnit.SECONDS)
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
                        LogUtils.e(TAG, "repeatNetDisposable ----");
                        if (NetWorkUtil.isNetworkConnected()) {
                            LogUtils.e(TAG, "repeatNetDisposable ----有网了连接");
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

    /** 在startcallpublish前调用 */
    public void setCallPublish(V6CallConfigBean callConfig, SurfaceView surfaceView) {
        this.callConfig = callConfig;
        this.surfaceView = surfaceView;
    }

    @Override
    public void setLocalMute(boolean mute) {
        V6VideoManager.enableMic(mute);
    }

    public void setV6CallStreamCallback(V6CallStreamCallback callback) {
        streamCallback = callback;
    }

    /**
     * Returns -1 and does nothing when setCallPublish has not supplied a config; otherwise it
     * returns 0 after handing the config as JSON, together with the SurfaceView, to the SDK. The
     * retry poll also restarts publishing through here.
     */
    public int startCallPublish() {
        startTime = System.currentTimeMillis();
        LogUtils.e(TAG, "V6Video_SDK_version=" + V6VideoManager.getSDKVersion());
        LogUtils.e(TAG, "startCallPublish  startTime=" + startTime);
        if (callConfig == null) {
            return -1;
        }
        String configStr = JsonParseUtils.obj2Json(callConfig);
        LogUtils.e(TAG, configStr);
        V6VideoManager.startVideoTalk(configStr, surfaceView);
        return 0;
    }

    @Override
    public void stopCallPublish() {
        super.stopCallPublish();
        LogUtils.e(TAG, "stopCallPublish");
        V6VideoManager.stopVideoTalk();
    }

    private void reportChangeIp(String rtmp) {
        LogUtils.e(TAG, "uploadChangeIp");

        String ip = extractHost(rtmp);
        // The host is null when the URL does not match rtmpPattern, and it is forwarded as is.
        if (streamCallback != null) {
            streamCallback.onCallChangeIp(ip, "1");
        }
    }

    private String extractHost(String rtmp) {
        Matcher matcher = rtmpPattern.matcher(rtmp);

        // Uses find rather than matches, so a path or other text around the URL is allowed; only
        // the first match counts.
        if (matcher.find()) {
            return matcher.group(1); // 提取 IP 地址或域名
        }
        return null;
    }

    private void initSdk(Activity context) {
        // Registered once per handler in the constructor; the callback captures this handler and
        // reads destroyed, isFacePicture and streamCallback at the time it is called.
        V6VideoManager.initSDK(context.getApplication(), new V6VideoCallback() {
            @Override
            public void onConnectCallback(int con) {
                LogUtils.e(TAG, "onConnectCallback  code=" + con + "---time" + String.valueOf(System.currentTimeMillis() - startTime));
                // Code 0 is success; any other code only shows a toast here.
                if (con == 0) {
                    //跳转图片推流
                    if (!destroyed && isFacePicture) {
                        startCallPicturePublish();
                    }
                } else {
                    ToastUtils.showToast("连麦失败请结束重连" + con);
                }
            }

            @Override
            public void onDisconnectCallback(int dis) {
                LogUtils.e(TAG, "onDisconnectCallback " + dis);
            }

            @Override
            public void onErrorCallback(int err) {
                LogUtils.e(TAG, "onErrorCallback code=" + err);
                //非0代码为错误
                if (err != 0) {
                    ToastUtils.showToast("连麦状态错误" + err);
                    if (streamCallback != null) {
                        streamCallback.onCallError(err);
                    }
                    // Among non-zero codes only 1009 starts the network retry poll, and each
                    // occurrence adds one more poll.
                    if (1009 == err) {
                        netErrorRepeat();
                    }
                }
            }

            @Override
            public void onStreamPublishedCallback(int code, String rtmpStreamUrl) {
                LogUtils.e(TAG, "onStreamPublishedCallback " + rtmpStreamUrl + " code=" + code);

                // A non-empty URL has its host reported; an empty URL with a non-zero code is
                // reported as an error, and an empty URL with code 0 is ignored.
                if (!TextUtils.isEmpty(rtmpStreamUrl)) {
                    reportChangeIp(rtmpStreamUrl);
                } else {
                    if (streamCallback != null && code != 0) {
                        streamCallback.onCallError(code);
                    }
                }
            }

            @Override
            public void onVideoCaptureFpsErrorCallback(int err) {
            }
        });
    }
}
