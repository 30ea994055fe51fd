/*
 * Singleton that logs in to a room named after the stream and publishes that stream through
 * liveRoom, reporting progress to a V6StreamCallback on the main thread. init must run first: it
 * stores the callback, starts a work HandlerThread and registers a connectivity receiver.
 * startVideo and stopVideoNativeWithCode are synchronized and share connectParam and connectState
 * with onPublishStateUpdate. Only that update can mark the stream connected. release stops
 * publishing, drops the callback, uninitialises the SDK and unregisters the receiver.
 */
package com.garnetro.v6live;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

/**
 * 主播推流引擎：以流名为房间号登录并推出该流（推流 SDK 为替身，不编码、不发送媒体数据）。
 * 状态经 V6StreamCallback 回调到主线程。
 */
public final class NativeManager implements IZegoLivePublisherCallback {

    static final String TAG = "NativeManager";

    /**
     * Used by the static error and stop entry points, which never create it. Calls to them before
     * getInstance do nothing.
     */
    static NativeManager mInstance;

    Context context;
    V6StreamCallback callback;
    /**
     * Only a publish state of 0 with a stored param makes this CONNECTED, and isPublishing checks
     * just that value.
     */
    V6ConnectState.State connectState = V6ConnectState.State.CONNECT_STATE_DISCONNECTED;
    NetworkStateReceiver networkReceiver;

    private Application application;
    private final ZegoLiveRoom liveRoom = new ZegoLiveRoom();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workHandler;
    private V6StreamConnectParam connectParam;
    private long audioStartTime;

    private NativeManager() {
        // The singleton registers itself once for publish state updates.
        liveRoom.setZegoLivePublisherCallback(this);
    }

    public static synchronized NativeManager getInstance() {
        if (mInstance == null) {
            mInstance = new NativeManager();
        }
        return mInstance;
    }

    public Application getApplication() {
        return application;
    }

    synchronized void init(Application application, V6StreamCallback callback) {
        this.application = application;
        this.context = application;
        this.callback = callback;
        // The work thread and receiver are created only on the first init. Later calls just
        // replace the application, context and callback.
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            workHandler = new NativeMessageHandler(this, thread.getLooper());
        }
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver(this);
            application.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * @return 0 推流已开始；1001 SDK 初始化失败；1002 登录房间失败；1003 推流失败
     */
    synchronized int startVideo(V6StreamConnectParam param) {
        connectParam = param;
        connectState = V6ConnectState.State.CONNECT_STATE_CONNECTING;
        // Start point for getAudioTimestamp, reset on every attempt including republishing after a
        // network change.
        audioStartTime = System.currentTimeMillis();
        ZegoLiveRoom.setUser(String.valueOf(param.uid), String.valueOf(param.uid));
        // A null encpass is passed on as an empty byte array.
        if (!liveRoom.initSDK(param.uid, param.encpass == null ? new byte[0] : param.encpass.getBytes(), null)) {
            // Each failure clears connectParam and sets DISCONNECTED, so a later network change
            // will not retry this param.
            releaseResources();
            return 1001;
        }
        if (!liveRoom.loginRoom(param.streamName, 1, null)) {
            releaseResources();
            return 1002;
        }
        if (!liveRoom.startPublishing(param.streamName, param.streamName, 0)) {
            // The room login has already succeeded at this point, so it is undone before the state
            // is cleared.
            closeConnection();
            releaseResources();
            return 1003;
        }
        // Success leaves the state CONNECTING. It turns CONNECTED only when onPublishStateUpdate
        // reports code 0.
        return 0;
    }

    public boolean isPublishing() {
        return connectState == V6ConnectState.State.CONNECT_STATE_CONNECTED;
    }

    /**
     * 推流中的画面帧交给推流 SDK；替身不发送媒体数据
     */
    public void pushVideoFrame(V6VideoFrame frame) {
    }

    void pushEncodedVideoData(byte[] data, int size, boolean keyFrame, int frameIndex) {
    }

    void onCaptureMicData(byte[] data, int size) {
    }

    /**
     * 推流开始后经过的毫秒数
     */
    int getAudioTimestamp() {
        // The cast to int wraps once the elapsed time passes 2^31 ms, about 24.8 days.
        return (int) (System.currentTimeMillis() - audioStartTime);
    }

    void setMute(boolean mute) {
        // mute true turns the microphone off, and false turns it on.
        liveRoom.enableMic(!mute);
    }

    void closeConnection() {
        liveRoom.stopPublishing();
        liveRoom.logoutRoom();
    }

    void releaseResources() {
        // Clearing connectParam is what keeps noticeNetworkStateChange from publishing again.
        connectParam = null;
        connectState = V6ConnectState.State.CONNECT_STATE_DISCONNECTED;
    }

    /**
     * 网络恢复后重新推出断开的流
     */
    void noticeNetworkStateChange() {
        final V6StreamConnectParam param = connectParam;
        // Retries only a disconnected stream that still has a param. For example, a publish error
        // sets DISCONNECTED but keeps the param, so the stream is republished. A stream stopped or
        // failed in startVideo has no param and stays stopped.
        if (param != null && connectState == V6ConnectState.State.CONNECT_STATE_DISCONNECTED && workHandler != null) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the work thread. Because startVideo is synchronized, it cannot
                    // overlap a stop.
                    startVideo(param);
                }
            });
        }
    }

    /**
     * 停止推流；推流中时回调断开
     */
    synchronized void stopVideoNativeWithCode(final int code) {
        // Read before releaseResources, which would reset the state to DISCONNECTED.
        boolean wasConnected = isPublishing();
        if (connectParam != null) {
            closeConnection();
        }
        releaseResources();
        if (wasConnected) {
            // Captured now so the disconnect still reaches the caller even though release clears
            // callback right after this call.
            final V6StreamCallback cb = callback;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cb != null) {
                        cb.onDisconnectCallback(code);
                    }
                }
            });
        }
    }

    synchronized void release() {
        // Stopping first lets a connected stream report its disconnect, with code 0, before the
        // callback is dropped.
        stopVideoNativeWithCode(0);
        callback = null;
        liveRoom.unInitSDK();
        if (networkReceiver != null) {
            application.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    static void onErrorCallback(final int code) {
        final NativeManager manager = mInstance;
        if (manager == null) {
            return;
        }
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // callback is read when the post runs on the main thread, so a callback cleared by
                // release in between receives nothing.
                if (manager.callback != null) {
                    manager.callback.onErrorCallback(code);
                }
            }
        });
    }

    /**
     * 由 Java 层（渲染出错等）要求停止推流
     */
    static void onStopVideoFromJava(int code) {
        NativeManager manager = mInstance;
        if (manager != null && manager.workHandler != null) {
            // Posts a StopVideoTask carrying the code to the work thread instead of stopping on
            // the caller's thread.
            manager.workHandler.post(new StopVideoTask(code));
        }
    }

    @Override
    public void onPublishStateUpdate(final int stateCode, final String streamId, HashMap<String, Object> info) {
        // connectParam and callback are captured once and used both for the new state and inside
        // the posted runnable.
        final V6StreamConnectParam param = connectParam;
        connectState = stateCode == 0 && param != null
                ? V6ConnectState.State.CONNECT_STATE_CONNECTED : V6ConnectState.State.CONNECT_STATE_DISCONNECTED;
        final V6StreamCallback cb = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                // Every update reports its code. A nonzero code also reports an error, and code 0
                // with a param reports the published address.
                cb.onConnectCallback(stateCode);
                if (stateCode != 0) {
                    cb.onErrorCallback(stateCode);
                } else if (param != null) {
                    cb.onStreamPublishedCallback(publishedAddress(param.rtmpAddr, streamId));
                }
            }
        });
    }

    /**
     * 推流服务器的完整地址，未写端口时为 RTMP 默认端口 1935，如 rtmp://host:1935/liverecord/stream
     */
    private static String publishedAddress(String rtmpAddr, String streamId) {
        Uri uri = Uri.parse(rtmpAddr);
        int port = uri.getPort() == -1 ? 1935 : uri.getPort();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        // The stream id is appended directly after the path with no separator added.
        return "rtmp://" + uri.getHost() + ":" + port + path + streamId;
    }

    @Override
    public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
    }

    @Override
    public void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality) {
    }

    @Override
    public void onCaptureVideoSizeChangedTo(int width, int height) {
    }

    @Override
    public void onCaptureVideoFirstFrame() {
    }

    @Override
    public void onCaptureAudioFirstFrame() {
    }
}
