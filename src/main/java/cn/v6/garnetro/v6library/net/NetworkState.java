package cn.v6.garnetro.v6library.net;

import android.content.Context;

import cn.v6.garnetro.v6library.utils.NetWorkUtil;

public class NetworkState {

    /**
     * True when a network is connected. The context is not needed: NetWorkUtil asks the
     * application's ConnectivityManager.
     */
    public static boolean checkNet(Context context) {
        return NetWorkUtil.isNetworkConnected();
    }
}
