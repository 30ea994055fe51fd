/*
 * Restarts publishing with the manager's currentParams as read at run time, so later parameter
 * changes take effect.
 */
package com.garnetro.v6live.manager;

final class RestartRunnable implements Runnable {
    final LiveStreamManager owner;

    RestartRunnable(LiveStreamManager liveStreamManager) {
        this.owner = liveStreamManager;
    }

    @Override
    public final void run() {
        LiveStreamManager.startPublishing(this.owner, this.owner.currentParams);
    }
}
