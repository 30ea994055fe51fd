/*
 * Eagerly created singleton that forwards to OkHttpManager, so callers share its download client
 * with 60-second read and write timeouts.
 */
package cn.v6.garnetro.v6library.net;

import cn.v6.garnetro.v6library.manager.OkHttpManager;

import okhttp3.OkHttpClient;

/**
 * Hands out the client used for file downloads.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getmOkClient() {
        return OkHttpManager.getInstance().getOkHttpClient(OkHttpManager.TYPE_DOWNLOAD);
    }
}
