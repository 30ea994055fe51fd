/*
 * Receives publish events. NativeManager posts its connect, disconnect, error and
 * published-address calls to the main thread.
 */
package com.garnetro.v6live;

/**
 * 推流状态回调，由 V6PublisherContext 在主线程回调
 */
public interface V6StreamCallback {

    void onConnectCallback(int code);

    void onDisconnectCallback(int code);

    void onErrorCallback(int code);

    void onStreamPublishedCallback(String address);

    void onVideoCaptureFpsErrorCallback(int error);
}
