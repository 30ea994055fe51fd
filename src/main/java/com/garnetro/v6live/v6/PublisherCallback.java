/*
 * Publisher event listener that ZegoLiveManager.init registers on the live room; only publish
 * state changes are passed on, to onPublishState, and the quality, join-request and first-capture
 * events are ignored.
 */
package com.garnetro.v6live.v6;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

/**
 * 推流回调，转给所属的 ZegoLiveManager
 */
final class PublisherCallback implements IZegoLivePublisherCallback {

    final ZegoLiveManager outer;

    PublisherCallback(ZegoLiveManager outer) {
        this.outer = outer;
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> info) {
        // The info map is dropped; the manager gets this callback, the state code and the stream
        // id.
        outer.onPublishState(this, stateCode, streamId);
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
