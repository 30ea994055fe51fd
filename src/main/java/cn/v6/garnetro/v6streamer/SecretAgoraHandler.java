/*
 * Runs a video call over an Agora channel through the worker thread held by AgoraManager, acting
 * both as the engine's event handler and as a message target. The constructor sets up a
 * GLSurfaceView with an FBORender that is given a still bitmap, taken from a URL or from a
 * drawable resource. startCallPublish stores the ConfigMessage, registers this handler, sets the
 * role and video profile, lays out the composite and joins; in picture mode it also starts a
 * render timer. Engine events are logged and forwarded to the config's callback when one is set,
 * errors 1001 and 1002 trigger delayed leave-and-rejoin retries, and destory tears everything
 * down.
 */
package cn.v6.garnetro.v6streamer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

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

public class SecretAgoraHandler implements AGEventHandler, IMessageManager {

    /**
     * Worker thread from AgoraManager's single instance; every engine call in this class goes
     * through it.
     */
    private WorkerThread workerThread;
    private FBORender fboRender;
    private GLSurfaceView glSurfaceView;
    /**
     * Picture mode flag: while true, onPause and onResume do nothing, and starting or stopping a
     * call also starts or stops the 200 ms render timer.
     */
    protected boolean isFacePicture = true;

    /**
     * Counts consecutive retries for errors 1001 and 1002; onJoinChannelSuccess resets it to zero.
     */
    private int retryCount = 0;
    /**
     * Set by startCallPublish and reused by every restart, so later retries rejoin with the same
     * channel and uid and with any key set through renewChannelKey.
     */
    private ConfigMessage configMessage;
    protected CameraCallDisplay mCameraAgoraDisplay = null;

    /**
     * Holds the retry timers and the render interval together, so clearing it cancels both kinds.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public SecretAgoraHandler(BaseFragmentActivity mActivity, GLSurfaceView mGLView_peerVideo, String url) {
        // Both constructors fetch the worker thread first, because setupRender reads its RTC
        // engine.
        workerThread = AgoraManager.getInstance().getWorkerThread();
        setupRender(mActivity, mGLView_peerVideo, url);
    }

    public SecretAgoraHandler(BaseFragmentActivity mActivity, GLSurfaceView mGLView_peerVideo, @DrawableRes int res) {
        workerThread = AgoraManager.getInstance().getWorkerThread();
        setupRender(mActivity, mGLView_peerVideo, res);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // Like most events below, this is logged and then forwarded unchanged to the callback in
        // the stored config, or dropped when none is set.
        LogUtils.d("SecretAgoraHandler", "onFirstRemoteVideoDecoded : " + uid);
        if (!hasCallback()) {
            return;
        }
        configMessage.mCallback.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d("SecretAgoraHandler", "onJoinChannelSuccess : " + channel + " : " + uid);
        if (!hasCallback()) {
            return;
        }
        // A successful join ends a retry sequence, so the next error 1001 or 1002 starts counting
        // from one again.
        retryCount = 0;
        configMessage.mCallback.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d("SecretAgoraHandler", "onRejoinChannelSuccess : ");
        if (!hasCallback()) {
            return;
        }
        configMessage.mCallback.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    /**
     * Both the token request and the channel-key request reach the callback's onRequestChannelKey.
     */
    @Override
    public void onRequestToken() {
        if (!hasCallback()) {
            return;
        }
        configMessage.mCallback.onRequestChannelKey();
    }

    @Override
    public void onRequestChannelKey() {
        if (!hasCallback()) {
            return;
        }
        configMessage.mCallback.onRequestChannelKey();
    }

    @Override
    public void onError(int error) {
        LogUtils.d("SecretAgoraHandler", "onError : " + error);

        // Only these two codes are retried; any other error goes straight to the callback.
        if (error == 1002 || error == 1001) {
            retryCount++;
            // Example: with no successful join in between, the first three such errors give counts
            // 1 to 3 and each schedules a restart; the fourth gives 4 and is reported instead.
            if (retryCount > 3) {
                reportError(error);
                return;
            }
            // The delay grows with each try: 3 s, then 6 s, then 9 s. timer emits once after the
            // delay, unless disposables are cleared earlier.
            disposables.add(Observable.timer(3 * retryCount, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<Long>() {
                        // Runs on an io thread: it leaves the channel, waits 20 ms, then joins
                        // again with the stored config. In picture mode the leave clears the
                        // shared disposables and the join starts the render timer again.
                        @Override
                        public void onNext(@NonNull Long aLong) {
                            LogUtils.d("SecretAgoraHandler", "onNext----" + System.currentTimeMillis() + "====" + Thread.currentThread().getName());
                            stopCallPublish();
                            SystemClock.sleep(20);
                            startCallPublish(configMessage);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    })
            );
        } else {
            reportError(error);
        }

    }

    @Override
    public void onConnectionLost() {
        LogUtils.d("SecretAgoraHandler", "onConnectionLost");
        if (!hasCallback()) {
            return;
        }
        configMessage.mCallback.onConnectionLost();
    }

    public void onPause() {
        // In picture mode the camera display is left alone.
        if (isFacePicture) {
            return;
        }
        if (mCameraAgoraDisplay == null) {
            LogUtils.d("SecretAgoraHandler", "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onPause();
    }

    public void onResume() {
        if (isFacePicture) {
            return;
        }
        if (mCameraAgoraDisplay == null) {
            LogUtils.d("SecretAgoraHandler", "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onResume();
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtils.d("SecretAgoraHandler", "onUserJoined : " + uid);
        if (!hasCallback()) {
            return;
        }
        configMessage.mCallback.onUserJoined(uid, elapsed);
    }

    @Override
    public void onConnectionInterrupted() {
        LogUtils.d("SecretAgoraHandler", "onConnectionInterrupted : ");
        if (!hasCallback()) {
            return;
        }
        configMessage.mCallback.onConnectionInterrupted();
    }

    /**
     * Banned-connection, stats, volume and stream-published events are not forwarded to the
     * callback.
     */
    @Override
    public void onConnectionBanned() {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.d("SecretAgoraHandler", "onUserOffline : " + uid);
        if (!hasCallback()) {
            return;
        }
        configMessage.mCallback.onUserOffline(uid, reason);
    }

    public boolean isFrontCamera() {
        if (mCameraAgoraDisplay != null && mCameraAgoraDisplay.mCameraProxy != null) {
            return mCameraAgoraDisplay.mCameraProxy.isFrontCamera();
        }
        return false;
    }

    /**
     * 设置本地镜像
     */

    public void setMirror(boolean mirror, boolean mirror2) {
        if (null != mCameraAgoraDisplay) {
            mCameraAgoraDisplay.setMirror(mirror, mirror2);
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    /**
     * Destroys only the camera display; the channel and the renderer are kept.
     */
    public void releaseCamera() {
        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.destroy();
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    /**
     * 启动组件，加入频道
     */
    public int startCallPublish(ConfigMessage evenConfig) {
        LogUtils.d("SecretAgoraHandler", "startCallPublish : ");
        // Returns -1 for a null config and -2 for an empty channel, changing no state; 0 means the
        // join was requested.
        if (evenConfig == null) {
            LogUtils.d("SecretAgoraHandler", "startCallPublish : evenConfig is null");
            return -1;
        }
        if (TextUtils.isEmpty(evenConfig.mChannel)) {
            LogUtils.e("SecretAgoraHandler", "startCallPublish : [" + evenConfig + "] [" + evenConfig.mChannel + "]");
            return -2;
        }
        // Stored only after validation, so a rejected call leaves the previous config in place.
        configMessage = evenConfig;
        LogUtils.d("SecretAgoraHandler", "startCallPublish : [" + evenConfig.mCallback + "]");
        // Registered before joining so that the join result and later events reach this handler;
        // stopCallPublish removes it.
        workerThread.eventHandler().addEventHandler(this);

        LogUtils.d("SecretAgoraHandler", "startCallPublish : uid " + evenConfig.mUid);
        workerThread.setClientRole(evenConfig.mClientRole, "");
        // isEx selects an explicit width, height, frame rate and bit rate instead of a preset
        // profile.
        if (evenConfig.isEx) {
            workerThread.setVideoProfileEx(evenConfig.mExWidth, evenConfig.mExHeight, evenConfig.mExFramerate, evenConfig.mExBitrate);
        } else {
            workerThread.setVideoProfile(evenConfig.mVideoProfile, true);
        }

        // Uses the stored config's region array, which the layout method edits in place.
        setVideoCompositionLayout(configMessage.sArray);

        LogUtils.d("SecretAgoraHandler", "startCallPublish : [" + evenConfig.mChannelKey + "]");
        workerThread.joinChannel(evenConfig.mChannelKey, evenConfig.mChannel, evenConfig.mOptionalInfo, evenConfig.mUid);

        // In picture mode rendering starts once the join has been requested.
        if (isFacePicture) {
            startCallPicturePublish();
        }
        return 0;
    }

    /**
     * 配置压流
     */
    private synchronized void setVideoCompositionLayout(VideoCompositingLayout.Region[] sArray) {
        LogUtils.d("SecretAgoraHandler", "setVideoCompositionLayout");
        // At least two regions are needed because indices 0 and 1 are written; with fewer, nothing
        // is changed.
        if (null == sArray || sArray.length <= 1) {
            LogUtils.e("SecretAgoraHandler", "setVideoCompositionLayout : sArray [" + sArray + "]");
            return;
        }
        workerThread.getRtcEngine().clearVideoCompositingLayout();
        double width;
        VideoCompositingLayout videoCompositingLayout;
        videoCompositingLayout = new VideoCompositingLayout();
        videoCompositingLayout.backgroundColor = "#000000";
        // Region 0 fills the left half and region 1 the right half, both at full height: the width
        // is 1/2 = 0.5, so region 0 starts at x 0 and region 1 at x 0.5. Regions after index 1
        // keep the values they had.
        sArray[0].height = 1d;
        width = 1d / 2f;
        sArray[0].width = width;
        sArray[0].x = 0.0d;
        sArray[0].y = 0.0d;

        sArray[1].height = 1f;
        sArray[1].width = width;
        sArray[1].x = width;
        sArray[1].y = 0.0d;

        videoCompositingLayout.regions = sArray;
        workerThread.getRtcEngine().setVideoCompositingLayout(videoCompositingLayout);
    }

    public void stopCallPublish() {
        LogUtils.d("SecretAgoraHandler", "stopCallPublish : ");
        // An empty channel name goes to leaveChannel when no config has been stored.
        String channel = "";
        if (configMessage != null) {
            LogUtils.d("SecretAgoraHandler", "stopCallPublish : " + configMessage.mChannel);
            channel = configMessage.mChannel;
        }
        // In picture mode this clears every disposable, pending retry timers included.
        if (isFacePicture) {
            stopPublisPicture();
        }
        workerThread.eventHandler().removeEventHandler(this);
        workerThread.leaveChannel(channel);
    }

    public void startCallPicturePublish() {
        LogUtils.d("SecretAgoraHandler", "startTimer");

        // The render mode is when-dirty, so frames are drawn only on request: once now, then every
        // 200 ms on the main thread until the disposable added in onSubscribe is cleared.
        glSurfaceView.requestRender();
        Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Long second) {
                        LogUtils.d("SecretAgoraHandler", "glview ----");
                        glSurfaceView.requestRender();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void stopPublisPicture() {
        // Checks for the null that destory leaves behind.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 视频尺寸设置
     */
    public void setLocalVideo(int width, int height) {
        // Sets the encode size and then resets the camera so the new size is used; with no display
        // it only logs.
        if (mCameraAgoraDisplay == null) {
            LogUtils.d("SecretAgoraHandler", "setLocalVideo : repeat setting surfaceView");
            return;
        }
        mCameraAgoraDisplay.setCodePixel(width, height);
        mCameraAgoraDisplay.resetCamera();
    }

    public void setLocalMute(boolean isMute) {
        // Mutes or unmutes only the local audio stream.
        workerThread.muteLocalAudioStream(isMute);
    }

    /**
     * 设置远端视频
     */
    public int setupRemoteVideo(VideoCanvas videoCanvas) {
        LogUtils.d("SecretAgoraHandler", "setupRemoteVideo : ");
        // Returns -1 for a null canvas and 0 once the worker thread has been given the canvas.
        if (videoCanvas == null) {
            LogUtils.e("SecretAgoraHandler", "setupRemoteVideo videoCanvas is NULL");
            return -1;
        }
        workerThread.setupRemoteVideo(videoCanvas);
        return 0;
    }

    /**
     * 更新token消息
     */
    public void renewChannelKey(String channelKey) {
        if (TextUtils.isEmpty(channelKey)) {
            LogUtils.e("SecretAgoraHandler", "renewChannelKey : channelKey is NULL");
            return;
        }
        // Stored so that later restarts, from the retry timer or from handleMessage, join with the
        // new key; configMessage must first be set by startCallPublish.
        configMessage.mChannelKey = channelKey;
        workerThread.renewChannelKey(channelKey);
    }

    public void changeCamera() {
        if (mCameraAgoraDisplay == null) {
            LogUtils.e("SecretAgoraHandler", "changeCamera : mCameraAgoraDisplay is NULL");
            return;
        }
        LogUtils.d("SecretAgoraHandler", "changeCamera : change");
        mCameraAgoraDisplay.onChangeCamera();
    }

    /**
     * Keeps the view even when the renderer already exists, so render requests go to the latest
     * view.
     */
    private void setupRender(BaseFragmentActivity mActivity, GLSurfaceView mGLView_peerVideo, String url) {
        LogUtils.d("SecretAgoraHandler", "startAgoraPublish");
        glSurfaceView = mGLView_peerVideo;
        // Only the first call sets up the view: it uses OpenGL ES 2, redraws only when asked and
        // keeps its EGL context across pause.
        if (fboRender == null) {
            fboRender = new FBORender();
            fboRender.setRtcEngine(workerThread.getRtcEngine());
            mGLView_peerVideo.setEGLContextClientVersion(2);
            mGLView_peerVideo.setRenderer(fboRender);
            mGLView_peerVideo.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mGLView_peerVideo.setPreserveEGLContextOnPause(true);
            // The image is loaded asynchronously and its local file is decoded through BitmapUtils
            // as ARGB_8888; if loading fails, a fixed drawable resource is decoded and used
            // instead.
            V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(url), mActivity.getHolderId()).subscribe(new DisposableObserver<V6ImageInfo>() {
                @Override
                public void onNext(V6ImageInfo v6ImageInfo) {
                    Bitmap bitmap = BitmapUtils.getSmallBitmapFromLocalPath(v6ImageInfo.getPath(), Bitmap.Config.ARGB_8888);
                    fboRender.setBitmap(bitmap);
                }

                @Override
                public void onError(Throwable e) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.call_veil_preview_b);
                    fboRender.setBitmap(bitmap);
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    private void setupRender(BaseFragmentActivity mActivity, GLSurfaceView mGLView_peerVideo, @DrawableRes int res) {
        LogUtils.d("SecretAgoraHandler", "startAgoraPublish");
        glSurfaceView = mGLView_peerVideo;
        if (fboRender == null) {
            fboRender = new FBORender();
            fboRender.setRtcEngine(workerThread.getRtcEngine());
            mGLView_peerVideo.setEGLContextClientVersion(2);
            mGLView_peerVideo.setRenderer(fboRender);
            mGLView_peerVideo.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mGLView_peerVideo.setPreserveEGLContextOnPause(true);
            // The resource is decoded at once, on the calling thread.
            Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), res);
            fboRender.setBitmap(bitmap);
        }
    }

    /**
     * Used for errors that are not retried and for the fourth consecutive 1001 or 1002.
     */
    private void reportError(int error) {
        if (!hasCallback()) {
            return;
        }
        configMessage.mCallback.onError(error);
    }

    /**
     * 检查是否注册了回调
     */
    private boolean hasCallback() {
        // Every forwarded engine event passes through here, so while no config or callback is
        // stored, for example after destory, events are dropped after a log line.
        if (configMessage == null || configMessage.mCallback == null) {
            LogUtils.d("SecretAgoraHandler", "isCallback [" + configMessage + "]");
            return false;
        }
        return true;
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.d("SecretAgoraHandler", "handleMessage : " + message.what);
        switch (message.what) {
            // Message 0 restarts the call the way a retry does, but synchronously on the calling
            // thread, including the 20 ms pause.
            case 0:
                stopCallPublish();
                SystemClock.sleep(20);
                startCallPublish(configMessage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStreamPublished(String url, int error) {
        LogUtils.d("SecretAgoraHandler", "onStreamPublished");
    }


    public void destory() {
        // Dropping the config first makes every later engine event stop at hasCallback.
        if (configMessage != null) {
            configMessage.reset();
            configMessage = null;
        }
        // Releases the worker thread held by AgoraManager.
        AgoraManager.getInstance().deInitWorkerThread();
        // Cleared and then set to null; stopPublisPicture checks for that null.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
        if (fboRender != null && glSurfaceView != null) {
            // The renderer is released through queueEvent, so its teardown runs on the view's GL
            // thread, where its context is current.
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    fboRender.onDestory();
                }
            });

        }
        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.destroy();
        }
    }

}
