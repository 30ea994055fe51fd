/*
 * Supplies the Zego SDK context: the application comes from ZegoLiveManager, and the library path
 * and log path are both returned as null.
 */
package com.garnetro.v6live.v6;

import android.app.Application;

import com.zego.zegoliveroom.ZegoLiveRoom;

public final class SdkContextImpl implements ZegoLiveRoom.SDKContext {
    public final Application getAppContext() {
        return ZegoLiveManager.getApplication();
    }

    public final String getSoFullPath() {
        return null;
    }

    public final String getLogPath() {
        return null;
    }
}
