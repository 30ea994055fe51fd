/*
 * Init-SDK completion callback that holds its owning ZegoLiveManager but does nothing with the
 * reported error code.
 */
package com.garnetro.v6live.v6;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

final class SdkInitCallback implements IZegoInitSDKCompletionCallback {
    final ZegoLiveManager owner;

    SdkInitCallback(ZegoLiveManager owner) {
        this.owner = owner;
    }

    public final void onInitSDK(int errorCode) {
    }
}
