/*
 * Supplies the SDK with the owning manager's Application as its context. It returns null for both
 * the native library path and the log path.
 */
package com.garnetro.v6live.manager;

import android.app.Application;

import com.zego.zegoliveroom.ZegoLiveRoom;

final class SdkContextImpl implements ZegoLiveRoom.SDKContext {
    final LiveStreamManager owner;

    SdkContextImpl(LiveStreamManager liveStreamManager) {
        this.owner = liveStreamManager;
    }

    @Override
    public final Application getAppContext() {
        // Returns the field as it stands, so it is null if the manager has not set application
        // yet.
        return this.owner.application;
    }

    @Override
    public final String getSoFullPath() {
        return null;
    }

	@Override
    public final String getLogPath() {
        return null;
    }
}
