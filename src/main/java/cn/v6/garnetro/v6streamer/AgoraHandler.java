/*
 * Connects a screen to the Agora RTC engine. It publishes a local stream into a channel, forwards
 * engine events to the callback held in the current ConfigMessage, and retries the join on two
 * error codes. The constructor fixes one of two modes: camera mode, backed by CameraCallDisplay,
 * or picture mode, where FBORender draws a still image onto a GLSurfaceView refreshed by a timer.
 * startCallPublish stores the config and registers this object with the worker thread's event
 * handler, and stopCallPublish unregisters it and leaves the channel. destory tears down the
 * config, worker thread, timers, renderer and camera. Engine events reach the callback only while
 * a config with a non-null callback is held.
 */
package cn.v6.garnetro.v6streamer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.agora.manager.AgoraManager;
import cn.v6.garnetro.v6streamer.agora.manager.ConfigMessage;
import cn.v6.garnetro.v6streamer.agora.manager.IMessageManager;
import cn.v6.garnetro.v6streamer.agora.model.AGEventHandler;
import cn.v6.garnetro.v6streamer.agora.model.WorkerThread;
import cn.v6.garnetro.v6streamer.agora.radio.FBORender;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.taldevo.display.CameraCallDisplay;
import com.taldevo.listener.OnCameraListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AgoraHandler implements AGEventHandler, IMessageManager {

    /**
     * Taken from the AgoraManager singleton when the object is built, so every engine call below
     * goes to that shared worker thread; destory asks the manager to deinitialise it.
     */
    private WorkerThread workerThread = AgoraManager.getInstance().getWorkerThread();
    private ConfigMessage config;
    /**
     * Counts consecutive retriable errors; it goes back to zero only in onJoinChannelSuccess, and
     * only when a callback is present.
     */
    private int retryCount = 0;

    /**
     * renderer and glView are assigned only in picture mode; in camera mode both stay null, which
     * is why destory checks both before queueing.
     */
    private FBORender renderer;
    private GLSurfaceView glView;

    protected CameraCallDisplay mCameraAgoraDisplay;

    /**
     * Holds the retry timers and the picture refresh interval, so stopPublisPicture and destory
     * can dispose all of them at once.
     */
    private CompositeDisposable disposables;
    protected boolean isFacePicture;

    public AgoraHandler(Activity activity, GLSurfaceView glSurfaceView) {
        this.mCameraAgoraDisplay = null;
        this.disposables = new CompositeDisposable();

        initCameraDisplay(activity, glSurfaceView, null);
    }

    public AgoraHandler(Activity activity, GLSurfaceView glSurfaceView, OnCameraListener onCameraListener) {
        this.mCameraAgoraDisplay = null;
        this.disposables = new CompositeDisposable();

        initCameraDisplay(activity, glSurfaceView, onCameraListener);
    }

    /**
     * Picture mode: no camera display is created, so the camera methods below log and do nothing,
     * and onPause and onResume return early.
     */
    public AgoraHandler(BaseFragmentActivity activity, GLSurfaceView glSurfaceView, String betImgPath) {
        this.disposables = new CompositeDisposable();
        this.isFacePicture = true;

        initFaceRenderer(activity, glSurfaceView, betImgPath);
    }

    /**
     * With a null surface the display stays null, and the camera methods then fall through their
     * null checks.
     */
    private void initCameraDisplay(Activity activity, GLSurfaceView glSurfaceView, OnCameraListener onCameraListener) {
        if (glSurfaceView == null) {
            LogUtils.e("********AgoraHandler", "initSurfaceView : glSurfaceView is NULL");
            return;
        }
        mCameraAgoraDisplay = new CameraCallDisplay(activity, glSurfaceView, onCameraListener);

    }

    public void changeCamera() {
        if (mCameraAgoraDisplay == null) {
            LogUtils.e("********AgoraHandler", "changeCamera : mCameraAgoraDisplay is NULL");
            return;
        }
        LogUtils.d("********AgoraHandler", "changeCamera : change");
        mCameraAgoraDisplay.onChangeCamera();
    }

    /**
     * config is reset and dropped first, so hasCallback rejects any engine event that arrives
     * afterwards. The worker thread is released next, then timers are cleared and the container
     * dropped. The renderer is released through queueEvent so onDestory runs on the GL thread that
     * owns its context.
     */
    public void destory() {
        if (config != null) {
            config.reset();
            config = null;
        }
        AgoraManager.getInstance().deInitWorkerThread();

        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }

        if (renderer != null && glView != null) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.onDestory();
                }
            });
        }

        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.destroy();
        }
    }


    @Override
    public void handleMessage(Message msg) {
        LogUtils.d("********AgoraHandler", "handleMessage : " + msg.what);
        switch (msg.what) {
            // Message 0 rejoins with the stored config. stopCallPublish does not clear config, so
            // startCallPublish reuses the same channel, key and uid, and the 20 ms sleep on the
            // calling thread sits between leaving and joining.
            case 0:
                // 重新加入频道
                stopCallPublish();
                SystemClock.sleep(20);
                startCallPublish(config);
                break;
        }
    }

    /**
     * Returns false whenever there is no camera display or no camera proxy, which is always so in
     * picture mode.
     */
    public boolean isFrontCamera() {
        if (mCameraAgoraDisplay != null && mCameraAgoraDisplay.mCameraProxy != null) {
            return mCameraAgoraDisplay.mCameraProxy.isFrontCamera();
        } else {
            return false;
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    /**
     * Each forwarding method below follows one pattern: the event is dropped silently unless
     * hasCallback finds a config with a callback.
     */
    @Override
    public void onCameraError() {
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onCameraError();
    }

    @Override
    public void onCameraSizeChange() {
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onCameraSizeChange();
    }

    @Override
    public void onConnectionBanned() {

    }

    @Override
    public void onConnectionInterrupted() {
        LogUtils.d("********AgoraHandler", "onConnectionInterrupted : ");
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onConnectionInterrupted();
    }

    @Override
    public void onConnectionLost() {
        LogUtils.d("********AgoraHandler", "onConnectionLost");
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onConnectionLost();
    }

    @Override
    public void onError(final int code) {
        LogUtils.d("********AgoraHandler", "onError : " + code);
        // 1001 与 1002 错误时延时重试，最多 3 次
        if (code == 1001 || code == 1002) {
            // Worked example: the first qualifying error waits 3 s before rejoining, the second 6
            // s and the third 9 s. The fourth makes retryCount 4 and is reported through
            // notifyError instead of retried. Other codes are reported at once.
            retryCount++;
            if (retryCount > 3) {
                notifyError(code);
                return;
            }
            // timer fires once after the delay, unless the disposable is cleared earlier by
            // stopPublisPicture or destory. observeOn(io) keeps the sleep and the rejoin off the
            // main thread.
            disposables.add(Observable.timer(3 * retryCount, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(@NonNull Long aLong) {
                            LogUtils.d("********AgoraHandler", "onNext----" + System.currentTimeMillis() + "====" + Thread.currentThread().getName());
                            // Runs the same leave-then-join sequence as message 0, reading config
                            // only when the timer fires, so a key renewed in the meantime is used.
                            stopCallPublish();
                            SystemClock.sleep(20);
                            startCallPublish(config);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        } else {
            notifyError(code);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogUtils.d("********AgoraHandler", "onFirstRemoteVideoDecoded : " + uid);
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onInitBeautyError(int code) {
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onInitBeautyError(code);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d("********AgoraHandler", "onJoinChannelSuccess : " + channel + " : " + uid);
        if (!hasCallback()) {
            return;
        }
        // 加入成功后重置重试次数
        retryCount = 0;
        config.mCallback.onJoinChannelSuccess(channel, uid, elapsed);
    }

    /**
     * Picture mode has no camera to pause; in camera mode the call is skipped only if the display
     * was never created.
     */
    public void onPause() {
        if (isFacePicture) {
            return;
        }
        if (mCameraAgoraDisplay == null) {
            LogUtils.d("********AgoraHandler", "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onPause();
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d("********AgoraHandler", "onRejoinChannelSuccess : ");
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onRequestChannelKey() {
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onRequestChannelKey();
    }

    /**
     * Token requests are reported through the same callback method as channel-key requests.
     */
    @Override
    public void onRequestToken() {
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onRequestChannelKey();
    }

    @Override
    public void onRestartPreview() {
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onRestartPreview();
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    public void onResume() {
        if (isFacePicture) {
            return;
        }
        if (mCameraAgoraDisplay == null) {
            LogUtils.d("********AgoraHandler", "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onResume();
    }

    @Override
    public void onStreamPublished(String s, int i) {
        LogUtils.d("********AgoraHandler", "onStreamPublished");
    }

    @Override
    public void onUserJoined(int uid, int i1) {
        LogUtils.d("********AgoraHandler", "onUserJoined : " + uid);
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onUserJoined(uid, i1);
    }

    @Override
    public void onUserOffline(int uid, int i1) {
        LogUtils.d("********AgoraHandler", "onUserOffline : " + uid);
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onUserOffline(uid, i1);
    }

    /**
     * Releases only the camera display; the channel, worker thread and timers are left as they
     * are.
     */
    public void releaseCamera() {
        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.destroy();
        }
    }

    /**
     * The new key is also written into config, so a later rejoin from handleMessage or the retry
     * timer joins with it. This relies on startCallPublish having stored a config first; an empty
     * key is ignored.
     */
    public void renewChannelKey(String channelKey) {
        if (TextUtils.isEmpty(channelKey)) {
            LogUtils.e("********AgoraHandler", "renewChannelKey : channelKey is NULL");
            return;
        }
        config.mChannelKey = channelKey;
        workerThread.renewChannelKey(channelKey);
    }

    public void setLocalMute(boolean mute) {
        workerThread.muteLocalAudioStream(mute);
    }

    /**
     * Without a camera display, as in picture mode, nothing changes; otherwise the size is handed
     * to setCodePixel and resetCamera is called afterwards.
     */
    public void setLocalVideo(int width, int height) {
        if (mCameraAgoraDisplay == null) {
            LogUtils.d("********AgoraHandler", "setLocalVideo : repeat setting surfaceView");
            return;
        }
        mCameraAgoraDisplay.setCodePixel(width, height);
        mCameraAgoraDisplay.resetCamera();
    }

    public void setMirror(boolean isCapuronMirror, boolean isVideoMirror) {
        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.setMirror(isCapuronMirror, isVideoMirror);
        }
    }

    /**
     * Returns -1 for a null canvas and 0 otherwise, whatever the worker thread does with the
     * canvas.
     */
    public int setupRemoteVideo(VideoCanvas remote) {
        LogUtils.d("********AgoraHandler", "setupRemoteVideo : ");
        int result = 0;
        if (remote == null) {
            LogUtils.e("********AgoraHandler", "setupRemoteVideo videoCanvas is NULL");
            return -1;
        } else {

            // Setup remote video to render
            workerThread.setupRemoteVideo(remote);
        }
        return result;
    }

    /**
     * Uses glView, so it works only in picture mode. Because the view renders only when dirty, the
     * 100 ms interval requests about ten frames per second on the main thread. Its subscription
     * joins disposables, so stopPublisPicture or destory ends it.
     */
    public void startCallPicturePublish() {
        //开启定时刷新SurfaceView
        LogUtils.d("********AgoraHandler", "startTimer");
        glView.requestRender();
        Observable
                .interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.d("********AgoraHandler", "glview ----");
                        glView.requestRender();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Joins the channel described by eventConfig.
     *
     * @param eventConfig
     * @return 0 on success, -1 if eventConfig is null, -2 if the channel is empty
     */
    public int startCallPublish(ConfigMessage eventConfig) {
        LogUtils.d("********AgoraHandler", "startCallPublish : ");
        int result = 0;
        if (eventConfig == null) {
            LogUtils.d("********AgoraHandler", "startCallPublish : evenConfig is null");
            return -1;
        }

        if (TextUtils.isEmpty(eventConfig.mChannel)) {
            LogUtils.e("********AgoraHandler", "startCallPublish : [" + eventConfig + "] [" + eventConfig.mChannel + "]");
            return -2;
        }

        // Stored only after both checks pass, so a rejected call keeps the previous config and its
        // callback.
        config = eventConfig;

        LogUtils.d("********AgoraHandler", "startCallPublish : [" + eventConfig.mCallback + "]");
        // Registered before joining, so engine events from the join onward are routed to this
        // object's callbacks.
        workerThread.eventHandler().addEventHandler(this);

        LogUtils.d("********AgoraHandler", "startCallPublish : uid " + eventConfig.mUid);
        workerThread.setClientRole(eventConfig.mClientRole, "");

        // isEx selects explicit width, height, frame rate and bitrate from the config; otherwise
        // the profile constant mVideoProfile is applied.
        if (eventConfig.isEx) {
            workerThread.setVideoProfileEx(eventConfig.mExWidth, eventConfig.mExHeight,
                    eventConfig.mExFramerate, eventConfig.mExBitrate);
        } else {
            workerThread.setVideoProfile(eventConfig.mVideoProfile, true);
        }
        setVideoCompositionLayout(config.sArray);

        // The channel key is logged only as *** or as an empty string, never in clear.
        LogUtils.d("********AgoraHandler", "startCallPublish : [" + (TextUtils.isEmpty(eventConfig.mChannelKey) ? "" : "***") + "]");
        workerThread.joinChannel(eventConfig.mChannelKey, eventConfig.mChannel, eventConfig.mOptionalInfo, eventConfig.mUid);

        // In picture mode every successful start also starts a refresh interval; a rejoin stops
        // the old one first through stopCallPublish.
        if(isFacePicture){
            startCallPicturePublish();
        }


        return result;
    }

    /**
     * With no config, the channel name passed to leaveChannel is empty. In picture mode, clearing
     * disposables also cancels any pending retry timer, not only the refresh interval.
     */
    public void stopCallPublish() {
        LogUtils.d("********AgoraHandler", "stopCallPublish : ");
        String channel = "";
        if (config != null) {
            LogUtils.d("********AgoraHandler", "stopCallPublish : " + config.mChannel);
            channel = config.mChannel;
        }


        if(isFacePicture){
            stopPublisPicture();
        }

        workerThread.eventHandler().removeEventHandler(this);
        workerThread.leaveChannel(channel);
    }

    /**
     * CompositeDisposable.clear disposes every held subscription, retry timers included, but keeps
     * the container usable for new ones.
     */
    public void stopPublisPicture() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * The renderer is built only once. The surface is set to GLES 2, draws only on requestRender
     * and keeps its EGL context across pauses. The image path is resolved asynchronously; if that
     * fails, a bundled drawable is handed to the renderer instead.
     */
    private void initFaceRenderer(BaseFragmentActivity activity, GLSurfaceView surfaceView, String betImgPath) {
        LogUtils.d("********AgoraHandler", "startAgoraPublish");
        glView = surfaceView;
        if (renderer == null) {

            renderer = new FBORender();
            renderer.setRtcEngine(workerThread.getRtcEngine());
            glView.setEGLContextClientVersion(2);
            glView.setRenderer(renderer);
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            glView.setPreserveEGLContextOnPause(true);
            V6ImageLoader.getInstance()
                    .requestImageLocalPath(Uri.parse(betImgPath),activity.getHolderId())
                    .subscribe(new DisposableObserver<V6ImageInfo>() {
                        @Override
                        public void onNext(final V6ImageInfo imageInfo) {
                            Bitmap bit = BitmapUtils.getSmallBitmapFromLocalPath(imageInfo.getPath(),Bitmap.Config.ARGB_8888);
                            renderer.setBitmap(bit);
                        }
                        @Override
                        public void onError(Throwable e) {
                            Bitmap bit = BitmapFactory.decodeResource(activity.getResources(), R.drawable.call_veil_preview_b);
                            renderer.setBitmap(bit);
                        }
                        @Override
                        public void onComplete() { }
                    });
        }
    }

    private void notifyError(int errorCode) {
        if (!hasCallback()) {
            return;
        }
        config.mCallback.onError(errorCode);
    }

    /**
     * Guard for every callback forward: false before any config is stored, after destory, or when
     * the config carries no callback.
     */
    private boolean hasCallback() {
        if (config == null || config.mCallback == null) {
            LogUtils.d("********AgoraHandler", "isCallback [" + config + "]");
            return false;
        }
        return true;
    }

    /**
     * Needs at least two regions; with fewer, or with null, it only logs and leaves the engine
     * layout unchanged. The first two regions are overwritten into side-by-side halves: region 0
     * at x 0 and width 0.5, region 1 at x 0.5 and width 0.5, both at y 0 and height 1. Any further
     * regions keep their own values, and the caller's array is changed in place.
     */
    private synchronized void setVideoCompositionLayout(VideoCompositingLayout.Region[] sArray) {
        LogUtils.d("********AgoraHandler", "setVideoCompositionLayout");
        if (!(sArray == null || sArray.length <= 1)) {

            workerThread.getRtcEngine().clearVideoCompositingLayout();
            VideoCompositingLayout layout = new VideoCompositingLayout();
            layout.backgroundColor = "#000000";


            sArray[0].x = 0;
            sArray[0].y = 0;
            sArray[0].width = 0.5;
            sArray[0].height = 1;
            sArray[1].x = 0.5;
            sArray[1].y = 0;
            sArray[1].width = 0.5;
            sArray[1].height = 1;
            layout.regions = sArray;
            workerThread.getRtcEngine().setVideoCompositingLayout(layout);
        } else {
            LogUtils.e("********AgoraHandler", "setVideoCompositionLayout : sArray [" + sArray + "]");
        }
    }
}
