/*
 * Reports a failed play with the fixed code -101 to the video callback. The stream is named by
 * targetUid, or by "0" when that is empty.
 */
package com.garnetro.v6live.manager;

import android.text.TextUtils;

final class PlayedNotifier implements Runnable {
    final LiveStreamManager owner;
	final PlayInfo params;

    PlayedNotifier(LiveStreamManager owner, PlayInfo playInfo) {
        this.owner = owner;
		this.params = playInfo;
    }

	@Override
    public final void run() {
		String uid = !TextUtils.isEmpty(params.targetUid)?params.targetUid:"0";
        // videoCallback must be non-null when this runs.
        owner.videoCallback.onStreamPlayed(uid, -101);
    }
}
