/*
 * When run, clears the mix stream on the engine held by the owning media engine manager.
 */
package com.garnetro.v6live.manager;

final class ResetTask implements Runnable {
    final MediaEngineManager owner;

    ResetTask(MediaEngineManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.engine.clearMixStream();
    }
}
