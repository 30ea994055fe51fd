/*
 * Reports a successful mix (error 0) to the registered video callback and does nothing when no
 * callback is set.
 */
package com.garnetro.v6live.manager;

final class MixedNotifier implements Runnable {
    final LiveStreamManager owner;

    MixedNotifier(LiveStreamManager liveStreamManager) {
        this.owner = liveStreamManager;
    }

    @Override
    public final void run() {
        if (this.owner.videoCallback != null) {
            this.owner.videoCallback.onStreamMixed(0);
        }

    }
}
