// Stand-in for the Agora RTC SDK 2.x (the served 3.x/4.x lack this API): only what the app calls; no audio or video travels.
package io.agora.rtc;

import android.content.Context;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the channel state the app sets and answers through the handler it was created with: joining
 * succeeds at once, and no remote user ever appears.
 */
public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private String channel;
    private VideoCompositingLayout compositingLayout;
    private LiveTranscoding transcoding;
    private final List<String> publishUrls = new ArrayList<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Ignores context and appId and builds a new engine on every call, whereas the SDK keeps a
     * single engine that destroy releases.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static synchronized void destroy() {
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        // Reports optionalUid as given, so 0 stays 0, whereas the SDK assigns a uid when 0 is
        // passed; the token is not checked either.
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        return 0;
    }

    public int renewToken(String token) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setVideoProfile(int width, int height, int frameRate, int bitrate) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public boolean isTextureEncodeSupported() {
        return false;
    }

    public int setVideoCompositingLayout(VideoCompositingLayout layout) {
        compositingLayout = layout;
        return 0;
    }

    public int clearVideoCompositingLayout() {
        compositingLayout = null;
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        this.transcoding = transcoding;
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        publishUrls.add(url);
        handler.onStreamPublished(url, 0);
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        if (publishUrls.remove(url)) {
            handler.onStreamUnpublished(url);
        }
        return 0;
    }
}
