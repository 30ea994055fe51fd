/*
 * Events the video layer reports to the app: errors, publish results, connect and disconnect
 * codes, and a capture frame rate that is too low.
 */
package com.garnetro.v6live.v6;

public interface V6VideoCallback {
    void onErrorCallback(int errorCode);
    void onStreamPublishedCallback(int code, String streamId);
    void onConnectCallback(int code);
    void onDisconnectCallback(int code);
    void onVideoCaptureFpsErrorCallback(int fps);
}
