/*
 * Wraps one ZegoLiveRoom instance. It logs into a room, publishes one stream, plays remote streams
 * into SurfaceView or TextureView views, mixes streams to an RTMP target and reports sound levels,
 * while sending numbered events through StatsReporter. init must run first: it stores the
 * Application, installs the external capture factory, registers the SDK callbacks and initializes
 * the SDK. Publish and play requests made before login completes are kept in pendingActions and
 * posted to taskQueue, and LoginCallback2 drains that queue once login succeeds. playerViews maps
 * stream aliases to views and sizes and is shared by play, replay, mixing and size callbacks,
 * while playingStreams, guarded by playLock, feeds the heartbeat thread's periodic report.
 * stopSession and release undo this: clear the mix, stop publishing, log out, stop the heartbeat,
 * then unregister callbacks and uninit the SDK.
 */
package com.garnetro.v6live.manager;

import android.app.Application;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.garnetro.v6live.callback.V6MVideoCallback;
import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;
import com.garnetro.v6live.integrity.AppInfo;
import com.garnetro.v6live.stats.StatsReporter;
import com.garnetro.v6live.task.TaskQueue;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamWatermark;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音视频通信管理类，提供简单的流播放操作。回调包括音视频回调和统计事件上报回调。
 */
public class LiveStreamManager implements IZegoSoundLevelCallback {
    static final String logTag = "f";
    private static final String sdkTag = "v6sdk"; // SDK名称
    Application application;
    // 回调
    V6MVideoCallback videoCallback = null;
    /**
     * Receives levels from both sound-level callbacks, with the first character of each stream ID
     * removed; while null, levels are dropped.
     */
    private V6MVideoSoundLevelCallback soundLevelCallback;
    // 视频采集
    private VideoCaptureFactoryImpl frameSink = new VideoCaptureFactoryImpl();
    // 音量检测
    private ZegoSoundLevelMonitor soundLevelMonitor;
    // 房间ID，用户ID
    String roomId, userId;
    // 混流配置
    private ZegoMixStreamConfig mixConfig = new ZegoMixStreamConfig();
    /**
     * Output ID of the last mix started by startMixStream; clearMixStream reuses it to send an
     * empty input list to that same mix.
     */
    private String mixStreamId = "";
    // 定时上报线程
    Thread heartbeatThread;
    // 推流参数
    PlayInfo currentParams = new PlayInfo();
    /**
     * Keyed by stream alias. handle holds the view a stream plays into, while mode and flags hold
     * width and height: the encode size for the published stream, and the decoded size for played
     * streams via onVideoSizeChangedTo.
     */
    HashMap<String, StreamEntry> playerViews = new HashMap<>();
    /**
     * True between a loginRoom call that returned true and its completion callback; it stops
     * startSession from starting a second login while one is in flight.
     */
    boolean loginPending = false;
    /**
     * Loop condition of HeartbeatThread; stopHeartbeat clears it before join so the thread leaves
     * its loop after at most one 10 ms sleep.
     */
    boolean heartbeatRunning = false;
    // 当前是否已经登录频道
    private boolean loggedIn = false;
    // AppID和Key
    private static final long appId = 0L;
    /**
     * Passed together with appId to initSDK in initSdk.
     */
    private static final byte[] sdkKey = new byte[32];
    // 应用上下文的弱引用
    private static WeakReference<Application> applicationRef;
    // 应用名、版本和包名
    private String appName = "", appVersion = "", packageName = "";
    // 定时上报间隔
    private static final long heartbeatIntervalSeconds = 180L;
    // 由于登录需要一定的时间，所以登录成功前如果需要push流，将流动作先存放队列里，登录成功后再执行
    private LinkedBlockingDeque<PendingAction> pendingActions = new LinkedBlockingDeque<>();
    // 异步任务队列
    private TaskQueue taskQueue = new TaskQueue("back");
    // zego低层SDK实例
    ZegoLiveRoom liveRoom = new ZegoLiveRoom();
    // 统计上报
    StatsReporter eventReporter = StatsReporter.getInstance();
    // 正在播放的流
    private HashSet<String> playingStreams = new HashSet<>();
    // playingStreams 同步锁
    private final Object playLock = new Object();
    // 是否正在推流
    private boolean publishing = false;
    // 混流工具类
    private ZegoStreamMixer streamMixer = new ZegoStreamMixer();

    // 加载Zego原生库
    static {
        // Runs once when the class is loaded, before any ZegoLiveRoom call; if the library cannot
        // be loaded, class initialization fails with an UnsatisfiedLinkError.
        System.loadLibrary("zegoliveroom");
    }

    /**
     * Package-private, so instances can only be created inside this package; init must be called
     * before any other method.
     */
    LiveStreamManager() {
    }

    /**
     * Context对象，用于接下来的音视频业务
     */
    public static Application getApplication() {
        // applicationRef is set only by init, so null is returned before init or after the
        // Application has been collected.
        if (applicationRef == null) {
            return null;
        }
        try {
            return applicationRef.get();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取房间ID
     */
    private String getRoomId() {
        return roomId;
    }

    /**
     * 本地采集音量回调
     */
    @Override
    public void onCaptureSoundLevelUpdate(final ZegoSoundLevelInfo value) {
        // The first character of the stream ID is dropped before the callback, e.g. "v123" arrives
        // as "123"; IDs of length 0 or 1 are skipped.
        if (soundLevelCallback != null && value.streamID.length() > 1) {
            final String streamId = value.streamID.substring(1);
            soundLevelCallback.onSoundLevel(streamId, value.soundLevel);
        }
    }

    /**
     * 拉流音量回调
     */
    @Override
    public void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos) {
        // Same stripping as the capture callback, applied to each entry; an entry whose ID is
        // shorter than two characters is skipped alone, not the whole batch.
        if (soundLevelCallback != null) {
            for (final ZegoSoundLevelInfo info : infos) {
                if (info.streamID.length() > 1) {
                    final String streamId = info.streamID.substring(1);
                    soundLevelCallback.onSoundLevel(streamId, info.soundLevel);
                }
            }
        }
    }

    /**
     * 获取用户ID
     */
    private String getUserId() {
        return userId;
    }

    /**
     * 构建播放统计上报JSON
     *
     * @param streamId 流ID
     */
    private String buildStreamJson(String streamId) {
        // Empty or null IDs are sent as the literal "null", so the stream key is always present.
        if (TextUtils.isEmpty(streamId)) {
            streamId = "null";
        }
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("stream", streamId);
            jsonParam.put("app", appName);
            jsonParam.put("appversion", appVersion);
            jsonParam.put("packagename", packageName);
        } catch (JSONException e) {
        }
        return jsonParam.toString();
    }

    /**
     * 构建推流统计上报JSON
     *
     * @param streamId 流ID
     * @param bitrate  码率
     */
    private String buildPublishJson(String streamId, int bitrate) {
        if (TextUtils.isEmpty(streamId)) {
            streamId = "null";
        }
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("stream", streamId);
            jsonParam.put("app", appName);
            jsonParam.put("appversion", appVersion);
            jsonParam.put("packagename", packageName);
            // bitrate is the raw PlayInfo value, the same number startPublishing multiplies by
            // 1000 for the encoder.
            jsonParam.put("bitrate", bitrate);
        } catch (JSONException e) {
        }
        return jsonParam.toString();
    }

    /**
     * 构建定时上报信息
     */
    private String buildReportJson() {
        JSONObject jsonParam = new JSONObject();
        int playCount;
        // The lock is taken once for the count and again for the copy below, so play and the
        // length of play_stream can differ if another thread changes playingStreams in between.
        synchronized (playLock) {
            playCount = playingStreams.size();
        }
        try {
            jsonParam.put("play", playCount);
            jsonParam.put("publish", publishing);
            jsonParam.put("app", appName);
            jsonParam.put("appversion", appVersion);
            jsonParam.put("packagename", packageName);
            // play_stream is omitted when nothing is playing; its entries are the full names added
            // by onPlayStateUpdate, prefix included.
            if (playCount > 0) {
                JSONArray jsonArray = new JSONArray();
                synchronized (playLock) {
                    for (final String e : playingStreams) {
                        jsonArray.put(e);
                    }
                }
                jsonParam.put("play_stream", jsonArray);
            }
        } catch (JSONException e) {
        }
        return jsonParam.toString();
    }

    /**
     * 开启音量监听
     */
    private void startSoundLevel(V6MVideoSoundLevelCallback callback) {
        // Same sequence as the enable branch of setSoundLevelEnabled, without that method's lock;
        // the callback is registered before start().
        soundLevelMonitor = ZegoSoundLevelMonitor.getInstance();
        soundLevelCallback = callback;
        soundLevelMonitor.setCallback(this);
        soundLevelMonitor.start();
    }

    /**
     * 内部调用登录房间，在配置完成后执行
     */
    private void startSession(PlayInfo params) {
        // A uid that does not parse as an int leaves 0, e.g. "abc" gives beginSession(0).
        int uidInteger = 0;
        try {
            uidInteger = Integer.parseInt(params.uid);
        } catch (Exception e) {
        }
        eventReporter.beginSession(uidInteger);
        // 开启定时上报线程
        if (heartbeatThread == null) {
            heartbeatRunning = true;
            heartbeatThread = new HeartbeatThread();
            heartbeatThread.start();
        }
        // The uid serves as both user ID and user name.
        ZegoLiveRoom.setUser(params.uid, params.uid);
        roomId = params.channel;
        userId = params.uid;
        // A login already in flight is not repeated; if loginRoom returns false, loginPending
        // stays false so a later call can try again.
        if (!loginPending) {
            if (liveRoom.loginRoom(params.channel, 2, new LoginCallback2())) {
                loginPending = true;
            }
        }
    }

    private boolean initSdk(ZegoLiveRoom liveRoom) {
        // When initSDK returns false the latency mode is not set and false goes back to init.
        if (!liveRoom.initSDK(appId, sdkKey, new InitCallback(this))) {
            return false;
        }
        // 设置延时模式
        liveRoom.setLatencyMode(4);
        return true;
    }

    /**
     * 创建播放参数并保存视图，已登录则直接播放，否则登录完成后执行
     *
     * @param channel 通道
     * @param uid     上行方ID
     * @param alias   上下行绑定后的组合ID
     * @param view    视图
     */
    private synchronized boolean playWithParams(String channel, String uid, String alias, Object view) {
        // 检查view是否有效
        if ((!(view instanceof SurfaceView)) && (!(view instanceof TextureView))) {
            return false;
        }
        // 组建播放启动对象
        PlayInfo params = new PlayInfo();
        params.channel = channel;
        params.uid = uid;
        params.alias = alias;
        // alias must have at least one character or substring(1) throws; targetUid is alias
        // without its first character, e.g. "v42" gives "42".
        params.targetUid = alias.substring(1);
        // 存放窗口
        StreamEntry streamEntry = new StreamEntry();
        streamEntry.handle = view;
        streamEntry.name = params.alias;
        // The view is stored before the login check so replayStream and queued plays can find it
        // by alias; a second call with the same alias replaces the earlier entry.
        playerViews.put(params.alias, streamEntry);
        // Before login the play is recorded in pendingActions with kind 1 and also posted as a
        // RetryPlayTask; after login it starts at once.
        if (!loggedIn) {
            // 未登录时先放入待执行队列，登录成功后执行
            pendingActions.add(new PendingAction(1, params.alias));
            taskQueue.post(new RetryPlayTask(this, params));
        } else {
            // 已登录，直接去播放流
            startPlaying(params.alias, view);
        }
        return true;
    }

    private void startPublishing(PlayInfo params) {
        // A fresh encoder config is built for every publish; the PlayInfo bitrate is multiplied by
        // 1000, e.g. 800 becomes 800000.
        final ZegoAvConfig zegoAvConfig = new ZegoAvConfig(2);
        zegoAvConfig.setVideoBitrate(params.bitrate * 1000);
        // 设置15帧
        zegoAvConfig.setVideoFPS(15);

        liveRoom.setAVConfig(zegoAvConfig);
        // Orientation is read from the Application stored by init, so init must have run before a
        // publish.
        liveRoom.setAppOrientation(application.getResources().getConfiguration().orientation);
        // 开启流量控制
        liveRoom.enableTrafficControl(3, true);
        liveRoom.setVideoCodecId(0, 0);
        // The published stream is recorded in playerViews with no view handle, mode and flags
        // holding the encode width and height; this also lets startMixStream use it as a mix
        // input.
        StreamEntry streamEntry = new StreamEntry();
        streamEntry.name = params.alias;
        streamEntry.mode = zegoAvConfig.getVideoEncodeResolutionWidth();
        streamEntry.flags = zegoAvConfig.getVideoEncodeResolutionHeight();
        playerViews.put(params.alias, streamEntry);
        // alias is both stream ID and title; event 2003 and the publishing flag follow whatever
        // this call returns, and the publish state arrives later in PublisherCallback.
        liveRoom.startPublishing(params.alias, params.alias, 2);
        eventReporter.reportEvent(2003, roomId, buildPublishJson(params.alias, params.bitrate));
        publishing = true;
    }

    /**
     * For the queued tasks: logs into the room first; a queued publish runs once the login completes.
     */
    static void startPublishing(LiveStreamManager manager, PlayInfo params) {
        // startSession also sets roomId and userId from params and starts the heartbeat thread if
        // none is running.
        manager.startSession(params);
    }

    /**
     * For ActionTask: publishes once logged in.
     */
    static void republishStream(LiveStreamManager manager, PlayInfo params) {
        // Calls the private instance startPublishing directly, which skips the loggedIn check made
        // in publishFromJson.
        manager.startPublishing(params);
    }

    final void startPlaying(String alias, Object view) {
        // Starts the stream, applies view mode 1 to it, then reports event 2005; the play result
        // arrives later in onPlayStateUpdate, which records successful streams in playingStreams.
        liveRoom.startPlayingStream(alias, view);
        liveRoom.setViewMode(1, alias);
        eventReporter.reportEvent(2005, roomId, buildStreamJson(alias));
    }

    /**
     * 延时1秒后重新播放某个流
     *
     * @param streamId 需要重播的流ID
     */
    final synchronized void replayStream(String streamId) {
        // The one-second sleep happens while holding the manager's lock, so other synchronized
        // calls wait for it to finish.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        // A stream removed by stopPlay before the wait ends is not replayed, since its entry is
        // gone; a key mapped to null is skipped too.
        if (playerViews.containsKey(streamId)) {
            StreamEntry streamEntry = playerViews.get(streamId);
            if (streamEntry == null) {
                return;
            }
            startPlaying(streamId, streamEntry.handle);
        }
    }

    /**
     * 停止音量监听
     */
    private void stopSoundLevel() {
        // Fetches the singleton again rather than using the field, so stopping works even when
        // startSoundLevel never ran.
        soundLevelMonitor = ZegoSoundLevelMonitor.getInstance();
        soundLevelMonitor.stop();
        soundLevelMonitor.setCallback(null);
    }

    /**
     * 注册回调
     */
    private void registerCallbacks() {
        // Each registration creates a new inner-class instance bound to this manager;
        // unregisterCallbacks clears the same four.
        liveRoom.setZegoLivePublisherCallback(new PublisherCallback());
        liveRoom.setZegoLivePlayerCallback(new PlayerCallback());
        liveRoom.setZegoRoomCallback(new RoomCallback());
        streamMixer.setMixStreamExCallback(new MixStreamCallback());
    }

    /**
     * 释放回调
     */
    private void unregisterCallbacks() {
        liveRoom.setZegoLivePublisherCallback(null);
        liveRoom.setZegoLivePlayerCallback(null);
        liveRoom.setZegoRoomCallback(null);
        streamMixer.setMixStreamExCallback(null);
    }

    /**
     * 获取流记录表
     */
    private HashMap<String, StreamEntry> getPlayerViews() {
        return playerViews;
    }

    /**
     * Same start logic as in startSession; does nothing while a thread is stored.
     */
    private void startHeartbeat() {
        if (heartbeatThread == null) {
            heartbeatRunning = true;
            heartbeatThread = new HeartbeatThread();
            heartbeatThread.start();
        }
    }

    private void stopHeartbeat() {
        // Clearing the flag first lets the loop exit; join then blocks the caller until the thread
        // ends, and the reference is dropped even if join is interrupted.
        heartbeatRunning = false;
        if (heartbeatThread != null) {
            try {
                heartbeatThread.join();
            } catch (InterruptedException e) {
            }
            heartbeatThread = null;
        }
    }

    /**
     * 设置音视频回调
     */
    final void setVideoCallback(V6MVideoCallback callback) {
        this.videoCallback = callback;
    }

    /**
     * 自定义视频捕获，回写数据
     */
    final void pushVideoFrame(VideoFrame videoFrame) {
        // Frames go to the same factory that init registered with ZegoExternalVideoCapture.
        frameSink.pushFrame(videoFrame);
    }

    /**
     * 打开或关闭麦克风
     *
     * @param enable 是否开启
     */
    final void enableMic(boolean enable) {
        liveRoom.enableMic(enable);
    }

    /**
     * 开启或关闭音量监听
     */
    final synchronized void setSoundLevelEnabled(boolean enable, V6MVideoSoundLevelCallback callback) {
        // callback is used only when enabling; disabling detaches the monitor but leaves
        // soundLevelCallback set.
        if (enable) {
            soundLevelMonitor = ZegoSoundLevelMonitor.getInstance();
            soundLevelCallback = callback;
            soundLevelMonitor.setCallback(this);
            soundLevelMonitor.start();
        } else {
            soundLevelMonitor = ZegoSoundLevelMonitor.getInstance();
            soundLevelMonitor.stop();
            soundLevelMonitor.setCallback(null);
        }
    }

    /**
     * SDK context, capture factory, hardware codec flags and callbacks are all set before initSdk
     * runs; its result is returned.
     */
    final synchronized boolean init(Application app) {
        application = app;
        appName = AppInfo.getAppName(app);
        appVersion = AppInfo.getAppVersion(app);
        packageName = AppInfo.getPackageName(app);

        // The reference is static, so a later init replaces what getApplication returns.
        applicationRef = new WeakReference<>(app);
        ZegoLiveRoom.setSDKContext(new SdkContextImpl(this));
        ZegoExternalVideoCapture.setVideoCaptureFactory(frameSink, 0);
        // 全局设置视频编解码硬件加速
        ZegoLiveRoom.requireHardwareEncoder(true);
        ZegoLiveRoom.requireHardwareDecoder(true);
        registerCallbacks();
        return initSdk(liveRoom);
    }

    /**
     * 开始推流
     *
     * @param jsonParam 相关参数
     */
    final synchronized boolean publishFromJson(String jsonParam) {
        try {
            // currentParams is replaced even when the new params are invalid, so stopPublish
            // reports the alias of whatever was parsed last.
            currentParams = PlayInfo.parse(jsonParam);
            if (currentParams.isValid()) {
                if (!loggedIn) {
                    // Kind 0 marks a publish in pendingActions; a RestartRunnable is posted with
                    // it.
                    pendingActions.add(new PendingAction(0, currentParams.alias));
                    taskQueue.post(new RestartRunnable(this));
                } else {
                    startPublishing(currentParams);
                }
            } else {
                // Invalid params post a PublishedNotifier only when a video callback is set, and
                // false is returned either way.
                if (videoCallback != null) {
                    taskQueue.post(new PublishedNotifier(this));
                }
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        // Reached only when an exception was thrown above; the caller just gets false.
        return false;
    }

    /**
     * 播放流
     *
     * @param jsonParam 参数
     * @param view      流视图
     */
    final synchronized boolean playFromJson(String jsonParam, Object view) {
        try {
            // Unlike playWithParams, the alias is taken from the JSON as it is and the view is
            // checked after parsing, so a parse failure returns false through the catch.
            PlayInfo param = PlayInfo.parse(jsonParam);
            // 检查view是否有效
            if ((!(view instanceof SurfaceView)) && (!(view instanceof TextureView))) {
                return false;
            }
            if (param.isValid()) {
                // 存放窗口
                StreamEntry streamEntry = new StreamEntry();
                streamEntry.handle = view;
                streamEntry.name = param.alias;
                playerViews.put(param.alias, streamEntry);
                if (!loggedIn) {
                    // 未登录时先放入待执行队列，登录成功后执行
                    pendingActions.add(new PendingAction(1, param.alias));
                    taskQueue.post(new PlayTask(this, param));
                } else {
                    // 已登录，直接去播放流
                    startPlaying(param.alias, view);
                }
            } else {
                // Invalid params post a PlayedNotifier even when no video callback is set.
                taskQueue.post(new PlayedNotifier(this, param));
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 停止推流
     */
    final synchronized void stopPublish() {
        try {
            liveRoom.stopPublishing();
            liveRoom.stopPreview();
            eventReporter.reportEvent(2004, roomId, buildStreamJson(currentParams.alias));
        } catch (Exception e) {
        }
        // publishing is cleared even if stopping or reporting threw.
        publishing = false;
    }

    /**
     * 指定流ID停止当前流
     *
     * @param streamId 流ID
     */
    final synchronized void stopPlay(String streamId) {
        try {
            // Callers pass the ID without the leading "v": stopPlay("42") stops "v42", and that
            // prefixed key is used for playerViews, the SDK and playingStreams.
            streamId = "v" + streamId;
            playerViews.remove(streamId);
            liveRoom.stopPlayingStream(streamId);
            synchronized (playLock) {
                playingStreams.remove(streamId);
            }
            eventReporter.reportEvent(2006, roomId, buildStreamJson(streamId));
        } catch (Exception e) {
        }
    }

    /**
     * 释放资源
     */
    final synchronized void release() {
        // Session teardown runs while callbacks are registered and the SDK is initialized; the
        // callbacks are cleared next, then the SDK is uninitialized.
        stopSession();
        unregisterCallbacks();
        liveRoom.unInitSDK();
    }

    /**
     * 开启混流
     *
     * @param jsonParam 混流相关参数
     * @return 是否成功
     */
    final boolean startMixStream(String jsonParam) {
        MixStreamInfo mixStreamInfo = MixStreamInfo.parse(jsonParam);
        // Both userList and flvTitle are required; otherwise nothing is changed and false is
        // returned.
        if ((mixStreamInfo.userList != null) && (mixStreamInfo.flvTitle != null)) {
            // Builds the RTMP push URL on port 1935 from uploadIp, app, flvTitle, uid and encPass,
            // with Locale.US fixed for formatting.
            mixStreamInfo.url = String.format(Locale.US, "rtmp://%s:1935/%s/%s?uid=%s&expass=%s", mixStreamInfo.uploadIp, mixStreamInfo.app, mixStreamInfo.flvTitle, mixStreamInfo.uid, mixStreamInfo.encPass);
            // 构建输出流
            ZegoMixStreamOutput[] zegoMixStreamOutputs = new ZegoMixStreamOutput[1];
            zegoMixStreamOutputs[0] = new ZegoMixStreamOutput();
            // 输出流为地址
            zegoMixStreamOutputs[0].isUrl = true;
            // 混流后输出地址
            zegoMixStreamOutputs[0].target = mixStreamInfo.url;
            // 混流输出ID
            mixStreamId = mixStreamInfo.flvTitle;
            // 输出流配置
            mixConfig.outputList = zegoMixStreamOutputs;
            // 视频帧率
            mixConfig.outputFps = mixStreamInfo.framerate;
            // 视频码率
            mixConfig.outputBitrate = mixStreamInfo.bitrate * 1000;
            // 音频码率 64k
            mixConfig.outputAudioBitrate = 64000;
            // 宽度
            mixConfig.outputWidth = mixStreamInfo.width;
            // 高度
            mixConfig.outputHeight = mixStreamInfo.height;
            // 混流音频配置
            mixConfig.outputAudioConfig = 0;
            // 混音声道数量，单声道为1，双声道为2
            mixConfig.channels = 2;
            // 音量监测
            mixConfig.withSoundLevel = false;
            mixConfig.watermark = new ZegoMixStreamWatermark();
            // 设置水印位置
            mixConfig.watermark.left = mixStreamInfo.width - 80;
            mixConfig.watermark.right = mixStreamInfo.width;
            mixConfig.watermark.top = 0;
            mixConfig.watermark.bottom = 44;

            // 预置图
            mixConfig.watermark.image = "preset-id://garnetro.png";
            // Reset to empty first, so if no user matches, an empty input list is sent rather than
            // the previous one.
            mixConfig.inputStreamList = new ZegoMixStreamInfo[0];
            // 组建混流输入数组
            ArrayList<ZegoMixStreamInfo> zegoMixStreamInfoList = new ArrayList<>();
            for (final MixUser user : mixStreamInfo.userList) {
                // Only users whose alias is in playerViews, played or published here, become
                // inputs; the others are skipped.
                if (playerViews.containsKey(user.alias)) {
                    // With output 1280x720 and a user at x 0.5, y 0, width 0.5, height 0.5, the
                    // box is left 640, top 0, right 1280, bottom 360; the int casts truncate.
                    ZegoMixStreamInfo info = new ZegoMixStreamInfo();
                    info.streamID = user.alias;
                    // 设置画面左上角x坐标,画面宽度是归一化的值
                    info.left = (int) (user.x * mixStreamInfo.width);
                    //设置画面左上角y坐标,画面高度是归一化的值
                    info.top = (int) (user.y * mixStreamInfo.height);
                    //设置画面右下角x坐标,画面宽度是归一化的值
                    info.right = info.left + (int) (user.width * mixStreamInfo.width);
                    //设置画面右下角y坐标,画面高度是归一化的值
                    info.bottom = info.top + (int) (user.height * mixStreamInfo.height);
                    info.soundLevelID = 0L;
                    // 媒体内容控制
                    info.contentControl = 0;
                    zegoMixStreamInfoList.add(info);
                }
            }
            if (zegoMixStreamInfoList.size() > 0) {
                mixConfig.inputStreamList = new ZegoMixStreamInfo[zegoMixStreamInfoList.size()];
                zegoMixStreamInfoList.toArray(mixConfig.inputStreamList);
            }

            // A positive return counts as accepted and posts a MixedNotifier; the asynchronous
            // result goes to MixStreamCallback.
            int ret = streamMixer.mixStreamEx(mixConfig, mixStreamInfo.flvTitle);
            if (ret > 0) {
                taskQueue.post(new MixedNotifier(this));
            }
            return ret > 0;
        }
        return false;
    }

    /**
     * 清理混流，停止推流并退出房间
     */
    final void stopSession() {
        // The mix is cleared before publishing stops; logout and event 2002 happen only if a login
        // was in flight or done, but the heartbeat stop and flag reset always run.
        clearMixStream();
        liveRoom.stopPublishing();
        liveRoom.stopPreview();
        if (loginPending || loggedIn) {
            liveRoom.logoutRoom();
            eventReporter.reportEvent(2002, roomId, "{}");
        }
        stopHeartbeat();
        loggedIn = false;
        loginPending = false;
    }

    /**
     * 清理混流
     */
    final void clearMixStream() {
        // outputList is set only by startMixStream, so before any mix this does nothing;
        // afterwards it resends the last config with no inputs under mixStreamId.
        if (mixConfig.outputList == null) {
            return;
        }
        mixConfig.inputStreamList = new ZegoMixStreamInfo[0];
        streamMixer.mixStreamEx(mixConfig, mixStreamId);
    }

    /**
     * Completion handler created by startSession for each loginRoom call.
     */
    final class LoginCallback2 implements IZegoLoginCompletionCallback {
        final LiveStreamManager manager = LiveStreamManager.this;

        private LoginCallback2() {
        }

        @Override
        public final void onLoginCompletion(final int state, final ZegoStreamInfo[] infos) {
            // Any completion clears loginPending; only state 0 counts as logged in, and any other
            // state posts a DeferredRetryTask and leaves the queued actions where they are.
            loginPending = false;
            loggedIn = (state == 0);
            if (!loggedIn) {
                // 登录失败处理
                taskQueue.post(new DeferredRetryTask(this));
                return;
            }
            eventReporter.reportEvent(2001, roomId, "{}");
            // Drains pendingActions from the head in the order they were added, posting each as an
            // ActionTask; the isEmpty check keeps pop from throwing on an empty deque.
            while (!pendingActions.isEmpty()) {
                PendingAction action = pendingActions.pop();
                if (action != null) {
                    taskQueue.post(new ActionTask(this, action));
                }
            }
        }
    }

    private final class PublisherCallback implements IZegoLivePublisherCallback {
        private PublisherCallback() {
        }

        @Override
        public final void onPublishStateUpdate(final int stateCode, final String streamId, final HashMap<String, Object> info) {
            // Every publish state change, success or failure, is forwarded with only its state
            // code.
            if (videoCallback != null) {
                videoCallback.onStreamPublished(stateCode);
            }
        }

        @Override
        public final void onJoinLiveRequest(final int seq, final String fromUserId, final String fromUserName, final String roomId) {
        }

        @Override
        public final void onPublishQualityUpdate(final String streamId, final ZegoPublishStreamQuality info) {
        }

        @Override
        public final void onCaptureVideoSizeChangedTo(final int width, final int height) {
        }

        @Override
        public final void onCaptureVideoFirstFrame() {
        }

        @Override
        public final void onCaptureAudioFirstFrame() {
        }
    }

    final class PlayerCallback implements IZegoLivePlayerCallback2 {
        final LiveStreamManager manager = LiveStreamManager.this;

        private PlayerCallback() {
        }

        @Override
        public final void onPlayStateUpdate(final int stateCode, final String name) {
            // On state 0 the full name goes into playingStreams and the callback gets it without a
            // leading "v"; with no video callback set, a success is not recorded in
            // playingStreams.
            if (stateCode == 0 && videoCallback != null) {
                String streamId = name.startsWith("v") ? name.substring(1) : name;
                synchronized (playLock) {
                    playingStreams.add(name);
                }
                videoCallback.onStreamPlayed(streamId, stateCode);
            }
            // Any non-zero state posts a StopTask for the name, whether or not a callback is set.
            if (stateCode != 0) {
                // 播放异常，交给任务队列处理
                taskQueue.post(new StopTask(this, name));
            }
        }

        @Override
        public final void onPlayQualityUpdate(final String streamId, final ZegoPlayStreamQuality info) {
        }

        @Override
        public final void onVideoSizeChangedTo(final String id, int width, int height) {
            // Only streams already in playerViews get their size recorded: width in mode, height
            // in flags.
            if (playerViews.containsKey(id)) {
                StreamEntry oldEntry = playerViews.get(id);
                if (oldEntry != null) {
                    oldEntry.mode = width;
                    oldEntry.flags = height;
                    playerViews.put(id, oldEntry);
                }
            }
        }

        @Override
        public final void onInviteJoinLiveRequest(final int seq, final String from, final String roomId, final String reserved) {
        }

        @Override
        public final void onRecvEndJoinLiveCommand(final String from, final String roomId, final String reserved) {
        }

        @Override
        public final void onRecvRemoteAudioFirstFrame(final String streamId) {
        }

        @Override
        public final void onRecvRemoteVideoFirstFrame(final String streamId) {
            if (videoCallback != null) {
                // Strips a leading "v" as onPlayStateUpdate does before notifying.
                String substring = streamId.startsWith("v") ? streamId.substring(1) : streamId;
                videoCallback.onRecvFirstVideo(substring);
            }
        }

        @Override
        public final void onRenderRemoteVideoFirstFrame(final String streamId) {
        }

        @Override
        public final void onRemoteCameraStatusUpdate(final String streamId, final int status, final int reason) {
        }

        @Override
        public final void onRemoteMicStatusUpdate(final String streamId, final int status, final int reason) {
        }
    }

    private final class MixStreamCallback implements IZegoMixStreamExCallback {
        private MixStreamCallback() {
        }

        @Override
        public final void onMixStreamExConfigUpdate(int stateCode, String targetUrl, ZegoMixStreamResultEx info) {
        }
    }

    private final class RoomCallback implements IZegoRoomCallback {
        private RoomCallback() {
        }

        @Override
        public final void onDisconnect(final int errorCode, final String roomId) {
        }

        @Override
        public final void onKickOut(final int reason, final String roomId, final String customReason) {
        }

        @Override
        public final void onReconnect(final int errorCode, final String roomId) {
        }

        @Override
        public final void onStreamExtraInfoUpdated(final ZegoStreamInfo[] infos, final String roomId) {
        }

        @Override
        public final void onStreamUpdated(int stateCode, final ZegoStreamInfo[] streamList, final String roomId) {
        }

        @Override
        public final void onTempBroken(final int errorCode, final String roomId) {
        }

        @Override
        public final void onRecvCustomCommand(final String userId, final String userName, final String content, final String roomId) {
        }
    }

    /**
     * 定时上报当前APP相关信息，包括播放的流、推的流状态
     */
    private final class HeartbeatThread extends Thread {
        private HeartbeatThread() {
        }

        @Override
        public final void run() {
            // Polls every 10 ms and reports event 2007 once 180 s (180000 ms) have passed since
            // the last report; the first report comes 180 s after start and none is sent on exit.
            long startMillis = System.currentTimeMillis();
            while (heartbeatRunning) {
                long currentMillis = System.currentTimeMillis();
                if (currentMillis >= startMillis + heartbeatIntervalSeconds * 1000L) {
                    eventReporter.reportEvent(2007, roomId, buildReportJson());
                    startMillis = currentMillis;
                }
                try {
                    // The short sleep bounds how long stopHeartbeat waits in join; interrupts are
                    // ignored, so only heartbeatRunning ends the loop.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
