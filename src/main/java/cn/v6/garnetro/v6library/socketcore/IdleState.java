/*
 * Stopped state: starting switches the pipe to the connecting state and starts it, while stopping
 * cancels all subscriptions and closes the socket.
 */
package cn.v6.garnetro.v6library.socketcore;

class IdleState extends TcpWebSocketPipe.Status {

    final TcpWebSocketPipe pipe;

    IdleState(TcpWebSocketPipe pipe) {
        pipe.super();
        this.pipe = pipe;
    }

    @Override
    public void onStart() {
        pipe.setState(pipe.connectState);
        pipe.getCurrentState().onStart();
    }

    @Override
    public void onStop() {
        clear();
    }

    @Override
    public String toString() {
        return "runningState";
    }
}
