/*
 * Event contract for the Agora RTC engine. It covers channel join and rejoin, remote users joining
 * and leaving, the first decoded remote video, connection interruption, loss and bans, statistics,
 * errors, volume, key and token requests, and stream publishing. It extends OnCameraListener but
 * gives four camera callbacks empty defaults, so engine-only implementers can skip them.
 */
package cn.v6.garnetro.v6streamer.agora.model;

import com.taldevo.listener.OnCameraListener;

import io.agora.rtc.IRtcEngineEventHandler;

/***********************************************************
 **
 ** 声网引擎事件，由 AgoraEngineEventHandler 分发
 **
 **********************************************************/
public interface AGEventHandler extends OnCameraListener {

    // 摄像头事件只有带本地画面的实现类需要，其余实现类不必处理
    @Override
    default void onCameraError() {
    }

    @Override
    default void onCameraSizeChange() {
    }

    @Override
    default void onRestartPreview() {
    }

    @Override
    default void onInitBeautyError(int code) {
    }

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onConnectionInterrupted();

    void onConnectionLost();

    void onConnectionBanned();

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onError(int err);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onRequestChannelKey();

    void onRequestToken();

    void onStreamPublished(String url, int error);
}
