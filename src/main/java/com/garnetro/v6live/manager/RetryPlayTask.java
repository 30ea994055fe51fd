/*
 * Retries by calling startPublishing with the PlayInfo reference fixed at construction,
 * independent of whatever currentParams holds later.
 */
package com.garnetro.v6live.manager;

final class RetryPlayTask implements Runnable {
    final LiveStreamManager owner;
	final PlayInfo params;

    RetryPlayTask(LiveStreamManager liveStreamManager, PlayInfo playInfo) {
        this.owner = liveStreamManager;
		this.params = playInfo;
    }

    @Override
    public final void run() {
		LiveStreamManager.startPublishing(owner, params);
    }
}
