package cn.v6.garnetro.v6library.socketcore;

/**
 * Hears every room message with its typeID and the whole decoded message text.
 */
public interface AllMessageListener {

    void onReceiveMessage(int typeID, String message);
}
