/*
 * Receives publish progress: the live-info result, connecting, connected, connection errors with a
 * reconnect flag, call success, IP change and errors, and error messages.
 */
package cn.v6.garnetro.interfaces;

public interface PublishCallBack {
    void onGetLiveInfo(boolean isSucess);
    void onConnecting();
    void onConnectSuccess();
    void onCallChangeIp(String ip, String id);
    void onCallSuccess();
    void onCallError(int errorCode);
    void onConnectError(boolean isReconnect);

    void showErrorResult(String errorCode, String errorMsg);
}
