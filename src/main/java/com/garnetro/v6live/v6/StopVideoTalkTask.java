/*
 * Stops all live activity and clears the talking flag, so a new talk can start.
 */
package com.garnetro.v6live.v6;

class StopVideoTalkTask implements Runnable {

    public final void run() {
        ZegoLiveManager.stopAll();
        V6VideoManager.talking = false;
    }
}
