/*
 * Waits one second on the running thread, then reports code 3002 to the manager's connect callback
 * and then to the static error callback.
 */
package com.garnetro.v6live;

final class ConnectTimeoutTask implements Runnable
{
    final NativeManager manager;

    ConnectTimeoutTask(NativeManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
            this.manager.callback.onConnectCallback(3002);
            NativeManager.onErrorCallback(3002);
        }
        catch (Exception ex) {}
    }
}
