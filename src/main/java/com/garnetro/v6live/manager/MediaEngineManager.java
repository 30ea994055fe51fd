/*
 * Wraps a LiveStreamManager so that publishing, playing, stopping and mix clearing run in order on
 * one background TaskQueue. Init, release, startMixStream and the callback setters run directly on
 * the calling thread. The posting methods are synchronized and return as soon as the task is
 * queued, so their boolean only says whether a task was posted, not whether the engine call
 * succeeded. After construction, started is changed only inside worker tasks.
 */
package com.garnetro.v6live.manager;

import android.app.Application;
import android.text.TextUtils;

import com.garnetro.v6live.task.TaskQueue;
import com.garnetro.v6live.callback.V6MVideoCallback;
import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;

final class MediaEngineManager {
    private TaskQueue worker;
    LiveStreamManager engine;
    /**
     * Read under the lock in start but written on the worker thread, so it becomes true only once
     * the queued publish task has actually run.
     */
    boolean started;

    MediaEngineManager() {
        this.worker = new TaskQueue("bkg");
        this.engine = new LiveStreamManager();
        this.started = false;
    }

    // build identifier of this engine wrapper
    static String getVersion() {
        return "202101291441";
    }

    final synchronized boolean init(Application application) {
        return this.engine.init(application);
    }

    final void setCallback(V6MVideoCallback callback) {
        this.engine.setVideoCallback(callback);
    }

    final void setSoundLevelCallback(boolean enableSoundLevelCallback, V6MVideoSoundLevelCallback callback) {
        this.engine.setSoundLevelEnabled(enableSoundLevelCallback, callback);
    }

    final void pushFrame(VideoFrame frame) {
        this.engine.pushVideoFrame(frame);
    }

    final void setEnabled(boolean enable) {
        this.engine.enableMic(enable);
    }

    /**
     * Returns false without queuing anything when a publish is already recorded as started;
     * otherwise queues the publish of param and returns true.
     */
    final synchronized boolean start(final String param) {
        boolean success = false;
        if (!this.started) {
            this.worker.post(new Runnable() {
                public final void run() {
                    MediaEngineManager.this.started = true;
                    MediaEngineManager.this.engine.publishFromJson(param);
                }
            });
            success = true;
        }
        return success;
    }

    final synchronized boolean postEvent(final String key, final Object param) {
        boolean posted = false;
        // A null or empty key, or a null param, is rejected with false and nothing is queued.
        if (!TextUtils.isEmpty(key) && param != null) {
            this.worker.post(new Runnable() {
                public final void run() {
                    MediaEngineManager.this.engine.playFromJson(key, param);
                }
            });
            posted = true;
        }
        return posted;
    }

    /**
     * Queued behind any pending start or play tasks, so the stop runs after them; started clears
     * only after stopPublish returns.
     */
    final synchronized void stopAsync() {
        this.worker.post(new Runnable() {
            public final void run() {
                MediaEngineManager.this.engine.stopPublish();
                MediaEngineManager.this.started = false;
            }
        });
    }

    final synchronized void finishAsync(final String param) {
        // A null or empty param is ignored without queuing anything.
        if (!TextUtils.isEmpty(param)) {
            this.worker.post(new Runnable() {
                public final void run() {
                    MediaEngineManager.this.engine.stopPlay(param);
                }
            });
        }
    }

    final synchronized void clear() {
        this.engine.release();
    }

    /**
     * Runs startMixStream synchronously on the caller's thread and returns its result, unlike the
     * queued methods.
     */
    final synchronized boolean contains(String param) {
        return this.engine.startMixStream(param);
    }

    final synchronized void resetAsync() {
        this.worker.post(new Runnable() {
            public final void run() {
                MediaEngineManager.this.engine.clearMixStream();
            }
        });
    }

    final synchronized void releaseAsync() {
        this.worker.post(new Runnable() {
            public final void run() {
                MediaEngineManager.this.engine.stopSession();
            }
        });
    }
}
