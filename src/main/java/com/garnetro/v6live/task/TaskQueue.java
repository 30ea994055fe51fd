/*
 * Starts its named HandlerThread in the constructor, so posted tasks run one at a time in post
 * order on that thread.
 */
package com.garnetro.v6live.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 单线程任务队列：任务按投递顺序在同一后台线程上执行
 */
public final class TaskQueue {

    private final Handler handler;

    public TaskQueue(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
