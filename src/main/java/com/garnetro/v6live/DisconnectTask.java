/*
 * Marks the manager disconnected, then closes its connection and releases its resources, in that
 * order, on whatever thread runs it.
 */
package com.garnetro.v6live;

final class DisconnectTask implements Runnable
{
    final NativeManager manager;

    DisconnectTask(NativeManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.connectState = V6ConnectState.State.CONNECT_STATE_DISCONNECTED;
        this.manager.closeConnection();
        this.manager.releaseResources();
    }
}
