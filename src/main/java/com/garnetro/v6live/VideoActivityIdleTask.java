/*
 * Runnable holding a V6VideoManager reference whose run does nothing; its constructor is private.
 */
package com.garnetro.v6live;

import com.garnetro.v6live.v6.V6VideoManager;

final class VideoActivityIdleTask implements Runnable
{
    final V6VideoManager activity;

    private VideoActivityIdleTask(V6VideoManager video_activity) {
        super();
        this.activity = video_activity;
    }

    @Override
    public final void run() {
    }
}
