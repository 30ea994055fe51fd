/*
 * Runnable that passes a connect result from a PublisherCallback to its outer ZegoLiveManager and
 * then on to any registered video callback.
 */
package com.garnetro.v6live.v6;

final class ConnectCallbackTask implements Runnable {
    final PublisherCallback owner;
    final int resultCode;
    final String token;

    ConnectCallbackTask(PublisherCallback owner, int resultCode, String token) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.token = token;
    }

    public final void run() {
        // Only a zero code refreshes state: the stream list is updated with the token, passing 1
        // as the third argument, and the mix stream is then rebuilt from that same list.
        if (this.resultCode == 0) {
            ZegoLiveManager target = this.owner.outer;
            ZegoLiveManager manager = this.owner.outer;
            target.updateStream(manager.streamList, this.token, 1);
            manager = this.owner.outer;
            manager.updateMixStream(manager.streamList);
        }

        if (this.owner.outer.videoCallback != null) {
            this.owner.outer.videoCallback.onConnectCallback(this.resultCode);
        }

    }
}
