/*
 * Lazily creates one shared holder whose executor runs background work on a fixed pool of five
 * threads; callers go through getInstance and then getThreadPool.
 */
package cn.v6.garnetro.surfaceanim;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedThreadPoolManager {

    private static CachedThreadPoolManager instance;
    private ExecutorService threadPool;

    private CachedThreadPoolManager() {
        this.threadPool = Executors.newFixedThreadPool(5);
    }


    public static CachedThreadPoolManager getInstance() {
        // Checks null again inside the class lock, so only the first thread to take the lock
        // creates the instance.
        if (instance == null) {
            synchronized (CachedThreadPoolManager.class) {
                if (instance == null) {
                    instance = new CachedThreadPoolManager();
                }
            }
        }
        return instance;
    }


    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
