// Stand-in for the ZEGO LiveRoom SDK (not served by any registry): only what the app calls; no media is sent or received.
package com.zego.zegoliveroom;

import android.app.Application;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

public class ZegoLiveRoom {

    public interface SDKContext {
        Application getAppContext();

        String getSoFullPath();

        String getLogPath();
    }

    private static SDKContext sdkContext;
    private static String userId;
    private static String userName;

    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback2 playerCallback;
    private IZegoRoomCallback roomCallback;
    private boolean inited;
    private String roomId;

    /**
     * Only stores the context, whereas the SDK uses it to load its native library and to write its
     * logs to the given path.
     */
    public static void setSDKContext(SDKContext context) {
        sdkContext = context;
    }

    public static void setUser(String id, String name) {
        userId = id;
        userName = name;
    }

    /**
     * Does nothing, whereas the SDK uses this to choose hardware or software encoding.
     */
    public static void requireHardwareEncoder(boolean require) {
    }

    public static void requireHardwareDecoder(boolean require) {
    }

    /** Initialises at once and answers the callback with 0 (success). */
    public boolean initSDK(long appId, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        // appId and appSign are not checked here, so any pair succeeds, unlike the SDK, which
        // reports an error code for a wrong sign.
        inited = true;
        if (callback != null) {
            callback.onInitSDK(0);
        }
        return true;
    }

    public boolean unInitSDK() {
        inited = false;
        return true;
    }

    public void setLatencyMode(int mode) {
    }

    /** Logs into the room at once; the room has no other streams. */
    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        if (!inited) {
            return false;
        }
        this.roomId = roomId;
        if (callback != null) {
            callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
        }
        return true;
    }

    public boolean logoutRoom() {
        roomId = null;
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return true;
    }

    public boolean setAppOrientation(int orientation) {
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public boolean setVideoCodecId(int codecId, int channelIndex) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    /**
     * The title and flag are ignored, and success is reported before this returns, whereas the SDK
     * reports the publish state only once publishing has begun.
     */
    public boolean startPublishing(String streamId, String title, int flag) {
        if (roomId == null) {
            return false;
        }
        if (publisherCallback != null) {
            publisherCallback.onPublishStateUpdate(0, streamId, new HashMap<String, Object>());
        }
        return true;
    }

    public boolean stopPublishing() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    /** No stream can be fetched here, so the player is told the play failed. */
    public boolean startPlayingStream(String streamId, Object view) {
        // The view is ignored, whereas the SDK renders the played stream into it.
        if (roomId == null) {
            return false;
        }
        if (playerCallback != null) {
            playerCallback.onPlayStateUpdate(-1, streamId);
        }
        return true;
    }

    public boolean stopPlayingStream(String streamId) {
        return true;
    }

    public boolean setViewMode(int mode, String streamId) {
        return true;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback2 callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }
}
