package com.garnetro.v6live;

final class VideoActivityNoopTask implements Runnable
{
    final V6VideoActivity activity;

    /**
     * Only holds the activity; run has an empty body, so posting this does nothing.
     */
    private VideoActivityNoopTask(V6VideoActivity video_activity) {
        super();
        this.activity = video_activity;
    }

    @Override
    public final void run() {
    }
}
