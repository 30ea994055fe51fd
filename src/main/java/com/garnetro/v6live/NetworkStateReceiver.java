/*
 * Broadcast receiver that checks the active network through the manager's context and notifies the
 * manager only when a network is connected or connecting.
 */
package com.garnetro.v6live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver
{
    final NativeManager manager;

    NetworkStateReceiver(NativeManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Sticky broadcasts replayed at registration are ignored, as reported by the manager's
        // registered receiver, so only later changes are handled.
        if (this.manager.networkReceiver.isInitialStickyBroadcast()) {
            return;
        }
        NetworkInfo activeNetworkInfo;
        boolean connectedOrConnecting;
        if ((activeNetworkInfo = ((ConnectivityManager)this.manager.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()) != null && activeNetworkInfo.isConnectedOrConnecting()) {
            connectedOrConnecting = true;
        }
        else {
            connectedOrConnecting = false;
        }
        // A null active network or a disconnected one produces no call, so losing connectivity is
        // never reported here.
        if (connectedOrConnecting) {
            this.manager.noticeNetworkStateChange();
        }
    }
}
