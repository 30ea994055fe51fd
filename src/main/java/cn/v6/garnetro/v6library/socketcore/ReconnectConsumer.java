/*
 * Runs after the one-second retry delay and opens a new connection only when the pipe is still
 * connecting and no earlier attempt is pending.
 */
package cn.v6.garnetro.v6library.socketcore;

import io.reactivex.functions.Consumer;

class ReconnectConsumer implements Consumer<Object> {

    final ConnectState state;

    ReconnectConsumer(ConnectState state) {
        this.state = state;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (state.pipe.getCurrentState() == state.pipe.connectState && state.sockets.size() == 0) {
            state.connect();
        }
    }
}
