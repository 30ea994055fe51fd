/*
 * Receives the SDK's initialization result; the handler reads only the error code and leaves the
 * owning manager's state untouched.
 */
package com.garnetro.v6live.manager;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

final class InitCallback implements IZegoInitSDKCompletionCallback {
    final LiveStreamManager owner;

    InitCallback(LiveStreamManager liveStreamManager) {
        this.owner = liveStreamManager;
    }

    @Override
    public final void onInitSDK(final int error) {
        new StringBuilder("zego init done [").append(error).append("]");
    }
}
