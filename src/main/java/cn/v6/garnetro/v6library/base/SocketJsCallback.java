/*
 * Callback through which web code hands a socket message string to the app.
 */
package cn.v6.garnetro.v6library.base;

public interface SocketJsCallback {
    void appSendSocketNew(String msg);
}
