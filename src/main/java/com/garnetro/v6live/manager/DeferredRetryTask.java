/*
 * When run, starts publishing again with whatever the manager holds in currentParams at that
 * moment, not at construction.
 */
package com.garnetro.v6live.manager;

final class DeferredRetryTask implements Runnable {
    final LiveStreamManager.LoginCallback2 owner;

    DeferredRetryTask(LiveStreamManager.LoginCallback2 loginCallback2) {
        this.owner = loginCallback2;
    }

    @Override
    public final void run() {
        LiveStreamManager.startPublishing(owner.manager, owner.manager.currentParams);
    }
}
