/*
 * Process-wide holder of one WorkerThread; the singleton is created lazily with double-checked
 * locking. The worker is built on demand from the application context, started and waited on until
 * ready. deInitWorkerThread exits and drops it, so the next getWorkerThread builds a fresh one.
 */
package cn.v6.garnetro.v6streamer.agora.manager;

import android.content.Context;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.agora.model.WorkerThread;

/***********************************************************
 **
 ** 声网多人互动 ----》声网管理器
 **
 **********************************************************/
public class AgoraManager{

    private static AgoraManager instance;
    private WorkerThread workerThread;
    private static final Object instanceLock = new Object();

    private AgoraManager() {
    }

    public static AgoraManager getInstance() {
        if (instance != null) return instance;
        synchronized (instanceLock) {
            if (instance != null) return instance;

            instance = new AgoraManager();
        }
        return instance;
    }

    public synchronized void deInitWorkerThread() {
        LogUtils.d("*******AgoraManager","deInitWorkerThread");
        if (workerThread != null) {
            workerThread.exit();
            workerThread = null;
        }
    }

    /**
     * Never returns null: a missing worker is built and waited on until ready, so the first call
     * can block on thread startup.
     */
    public synchronized WorkerThread getWorkerThread() {
        if (workerThread == null) {
            initWorkerThread(ContextHolder.getContext());
        }
        return workerThread;
    }

    public synchronized void initWorkerThread(Context context) {
        if (workerThread == null) {
            workerThread = new WorkerThread(context);
            workerThread.start();
            workerThread.waitForReady();
        }
    }
}
