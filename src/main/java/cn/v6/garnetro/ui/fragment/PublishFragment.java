/*
 * Runs a live-stream publisher: it drives a camera preview on a GL surface, asks the live engine
 * for a push address, starts the stream recorder on it, and fans each connection event out to
 * every registered PublishCallBack. A request to publish waits, by re-posting itself every 200 ms,
 * until the screen orientation matches the room type and the surface exists. After that it moves
 * the shared publishState from idle (1) to connecting (2) and, once the recorder reports a
 * connection, to live (3). Stopping, errors or server shutdown return it to 1. Most callback
 * fan-out and retries run on the fragment's PublishHandler.
 */
package cn.v6.garnetro.ui.fragment;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.R;
import cn.v6.garnetro.engine.LiveRoomEngine;
import cn.v6.garnetro.interfaces.IPublish;
import cn.v6.garnetro.interfaces.PublishCallBack;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.BaseStreamRecorderHandler;
import cn.v6.garnetro.v6streamer.PublishStreamRecorderHandler;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.live.StreamCallback;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;

import com.taldevo.listener.OnCameraListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class PublishFragment extends BaseFragment implements IPublish,
        OnRoomTypeChangeListener {
    /**
     * Counts automatic re-requests after engine error 1026 and is reset to 0 each time the engine
     * delivers a push address.
     */
    private int retryCount = 0;
    public static final int HIGH_VBITRATE_KBPS = 1500;
    /**
     * Publish state: 1 idle, 2 connecting, 3 live; startPublish also checks 4. Atomic because
     * recorder and engine callbacks may touch it off the handler's thread.
     */
    private final AtomicInteger publishState = new AtomicInteger(1);
    /**
     * Listeners notified of publish events; added without duplicates, and guarded by
     * synchronized(callbacks) in most places that walk it.
     */
    private final ArrayList<PublishCallBack> callbacks = new ArrayList<>();
    private GLSurfaceView glSurfaceView = null;
    /**
     * Set by any stop so that a push address arriving after the stop ends the stream instead of
     * starting the recorder.
     */
    private boolean stopRequested = false;
    /**
     * Starts true, so publishing stays blocked until the surface holder reports surfaceCreated.
     */
    private boolean surfaceDestroyed = true;
    /**
     * When false, suppresses the next onConnecting notification once, which restartPublish uses.
     */
    private boolean showConnecting = true;
    /**
     * Last non-empty URL passed to startPublish, reused by the delayed retry and by
     * restartPublish.
     */
    private String streamUrl = "";
    private String streamName;
    private LiveRoomEngine.ILiveInitListener liveInitListener;
    private LiveRoomEngine liveEngine;
    /**
     * Created with the fragment and nulled in onDestroy; methods that find it null skip their
     * work.
     */
    private PublishHandler handler = new PublishHandler(this);
    private boolean transfer;
    private PublishStreamRecorderHandler recorderHandler;
    /**
     * Lets onResume resume the preview only after an onStop paused it, not on the first resume.
     */
    private boolean resumePending = false;
    private View rootView;
    private int roomType;
    private OnCameraListener cameraListener;
    private LiveRoomActivity liveActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.publish_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        liveActivity = (LiveRoomActivity) getActivity();
        glSurfaceView = rootView.findViewById(R.id.glsurface_view);
        // Tracks the surface lifecycle only through the surfaceDestroyed flag that
        // isReadyToPublish reads.
        glSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtils.e("PublishFragment", "surfaceChanged");
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtils.e("PublishFragment", "surfaceCreated");
                surfaceDestroyed = false;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtils.e("PublishFragment", "surfaceDestroyed");
                surfaceDestroyed = true;
            }
        });

        // Preview parameters: this activity and GL surface, a regular (not small) video, and an
        // empty extra-parameter map.
        BaseStreamRecorderHandler.StreamVideoParm parameter = new BaseStreamRecorderHandler.StreamVideoParm();
        parameter.activity = getActivity();
        parameter.glSurfaceView = glSurfaceView;
        parameter.isSmallVideo = false;
        parameter.hashMap = new HashMap<>();

        recorderHandler = new PublishStreamRecorderHandler(new BaseStreamRecorderHandler.StreamVideoCallBack() {

            @Override
            public void onRestartPreview() {
                if (null != cameraListener) {
                    cameraListener.onRestartPreview();
                }
            }

            @Override
            public void onInitBeautyError(int errorCode) {
                showErrorAndExit(R.string.failed_to_load_effect_plugin);
            }

            // A new camera size is applied to a running stream by restarting it; when not live,
            // nothing happens.
            @Override
            public void onCameraSizeChange() {
                if (isPublish()) {
                    restartPublish();
                }
            }

            @Override
            public void onCameraError() {
                showErrorAndExit(R.string.live_camera_no_support);
            }

            @Override
            public void onVideoCodecError() {
                showErrorAndExit(R.string.live_audio_video_no_support);
            }

        }, new StreamCallback() {
            @Override
            public void performConnectSuccess() {
                onConnectSuccess();
            }

            // Shows the start-error text with the numeric code appended, then closes the activity
            // unless it is already finishing.
            @Override
            public void onStartVideoError(int errorCode) {
                ToastUtils.showToast(getResources().getString(R.string.live_start_error) + errorCode);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void changeUploadip(String uploadip) {
                // Passes the new upload address with a fixed second argument of "0" to each
                // listener.
                for (Iterator<PublishCallBack> iterator = callbacks.iterator(); iterator.hasNext(); ) {
                    PublishCallBack calback = iterator.next();
                    calback.onCallChangeIp(uploadip, "0");
                }
            }


        }, parameter);

        // The engine must exist before initLiveListener, which registers its listener on it.
        initEngine();
        initLiveListener();
    }

    /**
     * Ignored after onDestroy or if already live, so repeated success reports notify listeners
     * once. The state is set before posting, and listeners are called on the handler's thread.
     */
    private void onConnectSuccess() {
        if (handler == null) {
            return;
        }
        if (publishState.get() == 3) {
            return;
        }
        publishState.set(3);
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (callbacks) {
                    for (Iterator<PublishCallBack> iterator = callbacks
                            .iterator(); iterator.hasNext(); ) {
                        PublishCallBack calback = iterator.next();
                        calback.onConnectSuccess();
                    }
                }
            }
        });

    }

    private void onGetLiveInfo(boolean isOpenLive) {
        synchronized (callbacks) {
            for (Iterator<PublishCallBack> iterator = callbacks
                    .iterator(); iterator.hasNext(); ) {
                PublishCallBack calback = iterator.next();
                calback.onGetLiveInfo(isOpenLive);
            }
        }
    }

    /**
     * Posted to the handler so the toast and finish run on its thread; a no-op once the fragment
     * has been destroyed.
     */
    private void showErrorAndExit(final int errorId) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ToastUtils.showToast(getActivity().getResources()
                            .getString(errorId));
                    getActivity().finish();
                }
            }
        });
    }

    private void handleErrorResult(String rid, String showmsg) {
        synchronized (callbacks) {
            for (Iterator<PublishCallBack> iterator = callbacks
                    .iterator(); iterator.hasNext(); ) {
                PublishCallBack calback = iterator.next();
                calback.showErrorResult(rid, showmsg);
            }
        }
    }

    /**
     * Stops without calling offLive and hides the "connecting" notice, then starts again with the
     * saved URL.
     */
    private void restartPublish() {
        showConnecting = false;
        stopLive(false);
        startPublish(streamUrl);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive. Message
     * 1 is the delayed retry of startPublish posted while the fragment is not ready to publish.
     */
    private static class PublishHandler extends Handler {

        private final WeakReference<PublishFragment> fragmentRef;

        PublishHandler(PublishFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PublishFragment fragment = fragmentRef.get();
            if (msg.what == 1) {
                fragment.startPublish(fragment.streamUrl);
            }
        }

    }

    private void initLiveListener() {
        // Created once; later calls keep the first listener.
        if (liveInitListener == null) {
            liveInitListener = new LiveRoomEngine.ILiveInitListener() {

                @Override
                public void error(int errorcode) {
                    // Error 1026 triggers a silent re-request (autoFlag true) while retryCount is
                    // at most 5. Counting from 0, that allows six retries before the error is
                    // reported to listeners and shown as a toast.
                    publishState.set(1);
                    if (1026 == errorcode && retryCount <= 5) {
                        retryCount++;
                        requestStreamIp(true, streamUrl);
                    } else {
                        notifyConnectError(false);
                        HandleErrorUtils.showErrorToast(errorcode);
                    }
                }

                @Override
                public void start(String url, String streamName, boolean is3Live) {
                    // Inside this anonymous class, hashCode() is the listener's own, so only the
                    // currently registered listener acts on the address.
                    if (liveInitListener != null && hashCode() == liveInitListener.hashCode()) {
                        if (stopRequested) {
                            stopPublish();
                            return;
                        }
                        onGetLiveInfo(is3Live);
                        retryCount = 0;
                        PublishFragment.this.streamName = streamName;
                        String[] split = url.split(":");
                        if (split.length >= 2 && CharacterUtils.isNumeric(split[1])) {
                            // Passes the full address and the stream name to startRecorder.
                            startRecorder(url, PublishFragment.this.streamName);
                        } else {
                            ToastUtils.showToast("推流地址错误");
                        }
                    }
                }

                @Override
                public void handleErrorInfo(String rid, String showinfo) {
                    // A server-side error resets to idle, releases the codec, tells listeners the
                    // connection failed, and forwards the rid and message.
                    publishState.set(1);
                    notifyConnectError(false);
                    handleErrorResult(rid, showinfo);
                }
            };
            liveEngine.setLiveInitListener(liveInitListener);
        }
    }

    /**
     * Synchronized because the handler's retry message and outside callers can both enter. A null
     * or empty URL keeps the previously saved one.
     */
    @Override
    public synchronized void startPublish(String streamUrl) {
        LogUtils.e("PublishFragment", "startPublish－－" + (!isReadyToPublish()));
        if (!TextUtils.isEmpty(streamUrl)) {
            this.streamUrl = streamUrl;
        }

        if (null == handler) {
            handler = new PublishHandler(this);
        }

        // Not ready and idle: retry in 200 ms through message 1, which calls this method again
        // until the orientation and surface allow publishing.
        if (!isReadyToPublish()) {
            if (publishState.get() == 1) {
                final int waitTime = 200;
                handler.sendEmptyMessageDelayed(1, waitTime);
            }
        } else {
            // Ready and idle: clear any earlier stop, request an address, and drop a pending retry
            // so no second request follows. States 2 and 4 only show a toast.
            if (publishState.get() == 1) {
                stopRequested = false;
                requestStreamIp(false, this.streamUrl);
                handler.removeMessages(1);
            } else if (publishState.get() == 2) {
                ToastUtils.showToast("正在连接中...");
            } else if (publishState.get() == 4) {
                ToastUtils.showToast("正在关闭直播中...");
            }
        }
    }

    @Override
    public void stopPublishByServer() {
        stopLive(false);
    }

    @Override
    public void stopPublish() {
        stopLive(true);
    }

    @Override
    public void pasuePublish() {

    }

    @Override
    public void resumePublish() {

    }

    /**
     * The suppression applies to one call only; the flag is set back to true whether or not
     * listeners were notified.
     */
    private void notifyConnecting() {
        if (showConnecting) {
            synchronized (callbacks) {
                LogUtils.e("PublishFragment", "onLiveConnecting");
                for (Iterator<PublishCallBack> iterator = callbacks
                        .iterator(); iterator.hasNext(); ) {
                    PublishCallBack calback = iterator.next();
                    calback.onConnecting();
                }
            }

        }
        showConnecting = true;
    }

    @Override
    public void onStop() {
        LogUtils.d("PublishFragment", "onStop");
        // Marks the preview as paused so onResume knows to resume it.
        resumePending = true;
        recorderHandler.pausePreview();
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (resumePending) {
            LogUtils.d("PublishFragment", "onResume");
            recorderHandler.resumePreview();
            resumePending = false;
        }
    }

    private void releaseCodec() {
        recorderHandler.stop();
        LogUtils.e("Publish", "releaseCodec");
    }

    private boolean isReadyToPublish() {
        boolean isLandscape = DisPlayUtil.isLandscape();
        // room type 3 publishes in landscape, the others in portrait
        final boolean appOrientation = roomType == 3 ? isLandscape : !isLandscape;
        return appOrientation && !surfaceDestroyed;
    }

    /**
     * Always releases the codec and returns to idle. offLive is sent only when the stop button was
     * pressed, the stream was live (state 3) and a user is logged in; it passes the user id twice,
     * the stored password value and the transfer flag.
     */
    private void stopLive(boolean stopBtnPressed) {
        stopRequested = true;
        releaseCodec();
        if (publishState.get() == 3 && UserInfoUtils.getUserBean() != null) {
            if (stopBtnPressed) {
                liveEngine.offLive(
                        UserInfoUtils.getUserBean()
                                .getId(),
                        Provider.readEncpass(),
                        UserInfoUtils.getUserBean()
                                .getId(),
                        transfer);
            }
        }
        publishState.set(1);
    }

    /**
     * Runs on the handler and does nothing if the fragment is detached. It releases any running
     * codec first, notifies "connecting" only for user-started requests, and sends orientation "6"
     * for landscape or "5" for portrait. Without a logged-in user it closes the activity.
     */
    private void requestStreamIp(final boolean autoFlag, final String url) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                releaseCodec();
                if (!autoFlag) {
                    notifyConnecting();
                }
                publishState.set(2);
                String orientation;
                orientation = DisPlayUtil.isLandscape() ? "6" : "5";
                if (null != UserInfoUtils.getUserBean()) {
                    liveEngine.getStreamIP(
                            UserInfoUtils.getLoginUID(),
                            autoFlag, orientation, url);
                } else {
                    liveActivity.finish();
                }
            }
        });
    }

    /**
     * A null address is ignored; otherwise the recorder starts with the 1500 kbps config.
     */
    private void startRecorder(String streamIp, String port) {
        if (null == streamIp) {
            return;
        }
        recorderHandler.start(createRecorderConfig(), streamIp, port);

    }

    /**
     * The codec is released at once, while listeners are notified later on the handler. When the
     * handler is gone, neither happens.
     */
    private void notifyConnectError(final boolean shutDown) {
        if (handler != null) {
            releaseCodec();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (callbacks) {
                        for (Iterator<PublishCallBack> iterator = callbacks
                                .iterator(); iterator.hasNext(); ) {
                            PublishCallBack calback = iterator.next();
                            calback.onConnectError(shutDown);
                        }
                    }
                }
            });
        }
    }

    private RecorderConfig createRecorderConfig() {
        RecorderConfig recorderConfig = new RecorderConfig();
        recorderConfig.bitRate = HIGH_VBITRATE_KBPS;
        return recorderConfig;
    }

    /**
     * Offline events are only used to forward errors whose rid is "203"; other offline errors and
     * finish are ignored.
     */
    private void initEngine() {
        liveEngine = new LiveRoomEngine();
        liveEngine.setOfflineListener(new LiveRoomEngine.OfflineListener() {
            @Override
            public void error(int id) {

            }

            @Override
            public void handleErrorInfo(String rid, String showinfo) {
                if ("203".equals(rid)) {
                    handleErrorResult(rid, showinfo);
                }
            }

            @Override
            public void finish() {

            }
        });
    }

    /**
     * The same listener added twice is kept once.
     */
    @Override
    public void addPublishCallBack(PublishCallBack callback) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public boolean isPublish() {
        return publishState.get() == 3;
    }

    /**
     * Releases the recorder, drops listeners and pending retries, and nulls the handler so queued
     * work and later posts from callbacks do nothing. A later startPublish would create a new
     * handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != recorderHandler) {
            recorderHandler.release();
        }
        callbacks.clear();
        handler.removeCallbacksAndMessages(null);
        handler = null;

    }

    @Override
    public void setMirror(boolean isOpen, boolean flag) {

        recorderHandler.setMirror(isOpen, flag);
    }

    @Override
    public AudioCodecable getAudioCodec() {
        return recorderHandler.getAudioCodecable();

    }

    @Override
    public boolean isFrontCamera() {
        return null != recorderHandler && recorderHandler.isFrontCamera();
    }

    @Override
    public void setOnOnCameraCallBack(OnCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    @Override
    public void catchPhoto(CallbackCatchPhoto callbackCatchPhoto) {
        recorderHandler.catchPhoto(callbackCatchPhoto);
    }

    public void setTransfer(boolean isTransfer) {

        this.transfer = isTransfer;
    }

    @Override
    public void changeCamera() {

        recorderHandler.changeCamera();
    }

    @Override
    public void setMute(boolean isMute) {

        recorderHandler.setMute(isMute);

    }

    /**
     * The room type decides which orientation isReadyToPublish requires; the recorder is also told
     * that the configuration changed.
     */
    @Override
    public void onRoomTypeChange(int roomType) {

        this.roomType = roomType;

        if (null != recorderHandler) {
            recorderHandler.onConfigurationChanged();
        }

    }
}
