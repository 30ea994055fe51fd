/*
 * Reports a publish result with the fixed code -100 to the video callback, which must be set when
 * this runs.
 */
package com.garnetro.v6live.manager;

final class PublishedNotifier implements Runnable {
    final LiveStreamManager owner;

    PublishedNotifier(LiveStreamManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        //通知推流结果
        owner.videoCallback.onStreamPublished(-100);
    }
}
