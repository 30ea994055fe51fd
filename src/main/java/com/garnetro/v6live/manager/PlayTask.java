/*
 * When run, calls startPublishing with the PlayInfo captured at construction rather than the
 * manager's current parameters.
 */
package com.garnetro.v6live.manager;

final class PlayTask implements Runnable {
    final LiveStreamManager owner;
	final PlayInfo params;

    PlayTask(LiveStreamManager owner, PlayInfo playInfo) {
        this.owner = owner;
		this.params = playInfo;
    }

    @Override
    public final void run() {
		LiveStreamManager.startPublishing(owner, params);
    }
}
