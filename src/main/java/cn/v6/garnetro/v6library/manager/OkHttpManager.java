/*
 * Lazily creates one shared manager and from it at most two OkHttp clients. Both come from
 * newBuilder on the same base client, which is how they share its connection pool and dispatcher.
 * The download client raises read and write timeouts to 60 seconds and keeps the 15-second connect
 * timeout; the default client keeps all three at 15 seconds.
 */
package cn.v6.garnetro.v6library.manager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's OkHttp clients, one per kind, sharing one connection pool and dispatcher.
 */
public class OkHttpManager {

    /**
     * Downloads: long reads.
     */
    public static final int TYPE_DOWNLOAD = 2;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile OkHttpManager instance;

    private final OkHttpClient baseClient;
    private OkHttpClient downloadClient;
    private OkHttpClient defaultClient;

    private OkHttpManager() {
        baseClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param type TYPE_DOWNLOAD (2) for file downloads, anything else for API calls and sockets
     */
    public synchronized OkHttpClient getOkHttpClient(int type) {
        // The method is synchronized, so two threads asking at once cannot build two clients of
        // one kind.
        if (type == TYPE_DOWNLOAD) {
            if (downloadClient == null) {
                downloadClient = baseClient.newBuilder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build();
            }
            return downloadClient;
        }
        // Any type other than 2, such as the 0 passed elsewhere, gets this client.
        if (defaultClient == null) {
            defaultClient = baseClient.newBuilder().build();
        }
        return defaultClient;
    }
}
