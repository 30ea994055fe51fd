/*
 * Sleeps one second, then raises the static error callback with code 2021; an interrupt or any
 * exception skips the callback.
 */
package com.garnetro.v6live;

final class ErrorDelayTask implements Runnable
{
    final NativeManager manager;

    ErrorDelayTask(NativeManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
            NativeManager.onErrorCallback(2021);
        }
        catch (Exception ex) {
        }
    }
}
