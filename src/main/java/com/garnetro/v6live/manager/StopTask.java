/*
 * When run, asks the manager behind the player callback to replay the stream named at
 * construction.
 */
package com.garnetro.v6live.manager;

final class StopTask implements Runnable {

	final String streamName;
	final LiveStreamManager.PlayerCallback owner;

	StopTask(LiveStreamManager.PlayerCallback playerCallback, String streamName) {
        this.owner = playerCallback;
		this.streamName = streamName;
	}

	@Override
	public final void run() {
		owner.manager.replayStream(streamName);
	}

}
