package cn.v6.garnetro.v6library.socketcore;

/**
 * Hears every frame a TcpPipe receives, on the pipe's dispatch thread.
 */
public interface ReceiveListener {

    void onReceive(ReceiveEvent event);
}
