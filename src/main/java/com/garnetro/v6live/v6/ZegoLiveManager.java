/*
 * Singleton wrapper around one ZegoLiveRoom: init builds and initialises the room once, startLive
 * parses a call config into stream name, channel, push address and layout regions, then logs in
 * and publishes, and stopAll stops, logs out and clears. Publish results arrive through
 * PublisherCallback in onPublishState, which sets connected, and updateStream and updateMixStream
 * put stream ids on regions and send a mix config. All listener notifications are posted to the
 * main thread.
 */
package com.garnetro.v6live.v6;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;
import com.garnetro.v6live.manager.VideoFrame;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话推流：按 startVideoTalk 传入的 json 配置（V6CallConfigBean）登录频道并推出自己的流，
 * 布局中各用户的位置记在 streamList 里，推流成功后按布局混流。事件经 V6VideoCallback 回调到主线程。
 */
final class ZegoLiveManager {

    /**
     * Created eagerly; every static method reads and writes this one object.
     */
    private static final ZegoLiveManager instance = new ZegoLiveManager();
    private static Application application;

    /**
     * Layout regions in config order, sized as fractions of the output frame; emptied by stopAll.
     */
    final List<StreamRegion> streamList = new ArrayList<>();
    V6VideoCallback videoCallback;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ZegoStreamMixer streamMixer = new ZegoStreamMixer();
    private ZegoLiveRoom liveRoom;
    private final FrameSize outputSize = new FrameSize();
    /**
     * Null until a startLive parse reaches it; its stream part also names the mix output.
     */
    private RtmpUrl rtmpUrl;
    private String uid;
    /**
     * True only while the latest publish state code was 0 and stopAll has not run since.
     */
    private boolean connected;

    private ZegoLiveManager() {
    }

    static Application getApplication() {
        return application;
    }

    static synchronized void init(Application app, V6VideoCallback callback) {
        application = app;
        instance.videoCallback = callback;
        // Later calls only replace the application and callback; the SDK is built once until
        // destroy clears liveRoom.
        if (instance.liveRoom == null) {
            ZegoLiveRoom.setSDKContext(new SdkContextImpl());
            instance.liveRoom = new ZegoLiveRoom();
            instance.liveRoom.setZegoLivePublisherCallback(new PublisherCallback(instance));
            instance.liveRoom.initSDK(0, new byte[0], new SdkInitCallback(instance));
        }
    }

    static synchronized void destroy() {
        // Stopping first lets stopPublishing and logoutRoom run on the room before it is
        // uninitialised.
        stopAll();
        if (instance.liveRoom != null) {
            instance.liveRoom.unInitSDK();
            instance.liveRoom = null;
        }
        // Posted tasks that read videoCallback when they run then do nothing; stopAll's disconnect
        // task captured its callback earlier, so it still fires.
        instance.videoCallback = null;
    }

    static void enableMic(boolean enabled) {
        ZegoLiveRoom room = instance.liveRoom;
        if (room != null) {
            room.enableMic(enabled);
        }
    }

    static boolean isConnected() {
        return instance.connected;
    }

    /**
     * 画面帧交给推流 SDK；此处不编码、不发送媒体数据
     */
    static void pushVideoFrame(VideoFrame frame) {
    }

    /**
     * @param config    V6CallConfigBean 的 json：uid、uploadip、streamname、channel、layout
     * @param frameSize 写入推流画面的宽高
     */
    static synchronized void startLive(String config, FrameSize frameSize, SurfaceView view) {
        ZegoLiveManager manager = instance;
        // Without init there is no room, so only error 1001 is posted.
        if (manager.liveRoom == null) {
            manager.notifyError(1001);
            return;
        }
        String streamName;
        String channel;
        try {
            JSONObject json = new JSONObject(config);
            manager.uid = json.optString("uid");
            streamName = json.optString("streamname");
            channel = json.optString("channel", streamName);
            manager.rtmpUrl = new RtmpUrl();
            manager.rtmpUrl.host = json.optString("uploadip");
            manager.rtmpUrl.app = "liverecord";
            manager.rtmpUrl.stream = streamName;
            // Cleared before parsing, so regions from an earlier call never mix with the new
            // layout.
            manager.streamList.clear();
            JSONObject layout = json.optJSONObject("layout");
            if (layout != null) {
                JSONObject publish = layout.optJSONObject("publish");
                if (publish != null) {
                    // The caller's frameSize is written here; a publish block lacking a size sets
                    // -1, and with no publish block the caller's values stay.
                    frameSize.width = publish.optInt("width", -1);
                    frameSize.height = publish.optInt("height", -1);
                }
                JSONArray users = layout.optJSONArray("userlist");
                // A missing userlist means no regions; an entry that is not an object throws and
                // is reported as 1002.
                for (int i = 0; users != null && i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    StreamRegion region = new StreamRegion();
                    region.uid = user.optString("uid");
                    region.posX = user.optDouble("x", 0);
                    region.posY = user.optDouble("y", 0);
                    region.width = user.optDouble("width", 0);
                    region.height = user.optDouble("height", 0);
                    manager.streamList.add(region);
                }
            }
        } catch (Exception e) {
            manager.notifyError(1002);
            return;
        }
        // optString returns an empty string for a missing key, so a config without streamname ends
        // like a malformed one.
        if (streamName.isEmpty()) {
            manager.notifyError(1002);
            return;
        }
        manager.outputSize.width = frameSize.width;
        manager.outputSize.height = frameSize.height;
        ZegoLiveRoom.setUser(manager.uid, manager.uid);
        // Publishing is tried only after loginRoom returns true; if either returns false the room
        // is left and 1003 is posted. Success arrives later via onPublishState.
        if (!manager.liveRoom.loginRoom(channel, 1, null)
                || !manager.liveRoom.startPublishing(streamName, manager.uid, 0)) {
            manager.liveRoom.logoutRoom();
            manager.notifyConnect(1003);
        }
    }

    static synchronized void stopAll() {
        ZegoLiveManager manager = instance;
        if (manager.liveRoom != null) {
            manager.liveRoom.stopPublishing();
            manager.liveRoom.logoutRoom();
        }
        manager.streamList.clear();
        if (manager.connected) {
            manager.connected = false;
            // The callback is captured now so the disconnect still reaches it even if destroy
            // clears videoCallback before the task runs.
            final V6VideoCallback callback = manager.videoCallback;
            manager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onDisconnectCallback(0);
                    }
                }
            });
        }
    }

    /**
     * The monitor is a shared SDK instance; callback must be non-null when enabling, since it is
     * called without a check.
     */
    static void setSoundLevelMonitor(boolean enabled, final V6MVideoSoundLevelCallback callback) {
        ZegoSoundLevelMonitor monitor = ZegoSoundLevelMonitor.getInstance();
        if (!enabled) {
            monitor.setCallback(null);
            monitor.stop();
            return;
        }
        monitor.setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos) {
                // Each stream's level and the local capture level go through the same
                // onSoundLevel, keyed by stream id.
                for (ZegoSoundLevelInfo info : infos) {
                    callback.onSoundLevel(info.streamID, info.soundLevel);
                }
            }

            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info) {
                callback.onSoundLevel(info.streamID, info.soundLevel);
            }
        });
        monitor.start();
    }

    /**
     * 推流结果，由 PublisherCallback 调用
     */
    void onPublishState(PublisherCallback publisherCallback, int stateCode, String streamId) {
        connected = stateCode == 0;
        // Both tasks go to the same main-thread handler in order, so the connect notice is handled
        // before the published notice.
        mainHandler.post(new ConnectCallbackTask(publisherCallback, stateCode, streamId));
        // The URL is computed now and is empty unless the code is 0 and a push address was parsed.
        final String url = stateCode == 0 && rtmpUrl != null ? rtmpUrl.toString() : "";
        final int code = stateCode;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallback != null) {
                    videoCallback.onStreamPublishedCallback(code, url);
                }
            }
        });
    }

    /**
     * flag 为 1 时把流 id 记到自己的位置上（布局里没有自己时添加一项），否则清掉该流
     */
    void updateStream(List<StreamRegion> list, String streamId, int flag) {
        // Only the first match changes. E.g. own uid u2 with regions u1,u2: flag 1 puts the id on
        // u2; another flag clears whichever region holds that id.
        for (StreamRegion region : list) {
            if (flag == 1 && uid != null && uid.equals(region.uid)) {
                region.streamId = streamId;
                return;
            }
            if (flag != 1 && streamId.equals(region.streamId)) {
                region.streamId = null;
                return;
            }
        }
        // Reached only when no region matched; with flag 1 the publisher gets a region of full
        // width and height, even while uid is null.
        if (flag == 1) {
            StreamRegion region = new StreamRegion();
            region.uid = uid;
            region.width = 1;
            region.height = 1;
            region.streamId = streamId;
            list.add(region);
        }
    }

    /**
     * 按各流的相对位置把已推出的流混成一路
     */
    void updateMixStream(List<StreamRegion> list) {
        // Without a parsed push address there is no mix output name, so nothing is sent.
        if (rtmpUrl == null) {
            return;
        }
        List<ZegoMixStreamInfo> inputs = new ArrayList<>();
        for (StreamRegion region : list) {
            // Regions whose stream is not yet known are left out of the mix.
            if (region.streamId == null) {
                continue;
            }
            ZegoMixStreamInfo info = new ZegoMixStreamInfo();
            info.streamID = region.streamId;
            // Fractions scale to pixels and truncate: posX 0.5, width 0.5, posY 0, height 0.5 on
            // 720x1280 give left 360, top 0, right 720, bottom 640.
            info.left = (int) (region.posX * outputSize.width);
            info.top = (int) (region.posY * outputSize.height);
            info.right = (int) ((region.posX + region.width) * outputSize.width);
            info.bottom = (int) ((region.posY + region.height) * outputSize.height);
            inputs.add(info);
        }
        ZegoMixStreamConfig config = new ZegoMixStreamConfig();
        config.inputStreamList = inputs.toArray(new ZegoMixStreamInfo[0]);
        config.outputWidth = outputSize.width;
        config.outputHeight = outputSize.height;
        streamMixer.mixStreamEx(config, rtmpUrl.stream);
    }

    /**
     * videoCallback is read when the task runs on the main thread, not when it is posted.
     */
    private void notifyError(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallback != null) {
                    videoCallback.onErrorCallback(code);
                }
            }
        });
    }

    private void notifyConnect(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallback != null) {
                    videoCallback.onConnectCallback(code);
                }
            }
        });
    }
}
