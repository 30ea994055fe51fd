/*
 * Turns each received broadcast into a connected or disconnected signal for a single listener. The
 * signal is true only when there is an active network and that network reports itself available.
 */
package cn.v6.im6moudle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {

    private NetConnectedListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the ConnectivityManager is missing, that counts as having no active network, so the
        // listener receives false.
        NetworkInfo activeInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        if (activeInfo != null && activeInfo.isAvailable()) {
            if (listener != null) {
                listener.connect(true);
            }
        } else {
            if (listener != null) {
                listener.connect(false);
            }
        }
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        // Only one listener is held, and a later call replaces it. With no listener set,
        // broadcasts are ignored.
        this.listener = listener;
    }

    public interface NetConnectedListener {
        void connect(boolean isCon);
    }
}
