/*
 * Runnable that V6VideoManager posts to its handler thread to switch sound-level monitoring on or
 * off through ZegoLiveManager, passing the callback along with the flag.
 */
package com.garnetro.v6live.v6;

import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;

class SoundLevelTask implements Runnable {
    final boolean enabled;
    final V6MVideoSoundLevelCallback callback;

    SoundLevelTask(boolean enabled, V6MVideoSoundLevelCallback callback) {
        this.enabled = enabled;
        this.callback = callback;
    }

    public final void run() {
        StringBuilder sb = new StringBuilder("on ");
        ((sb.append("setSoundLevelEnable: ")).append(this.enabled)).toString();
        ZegoLiveManager.setSoundLevelMonitor(this.enabled, callback);
    }
}
