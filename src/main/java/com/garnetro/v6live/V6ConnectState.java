/*
 * Holds the three connection states that NativeManager moves through while publishing.
 */
package com.garnetro.v6live;

/**
 * 推流连接状态
 */
public class V6ConnectState {

    public enum State {
        CONNECT_STATE_DISCONNECTED,
        CONNECT_STATE_CONNECTING,
        CONNECT_STATE_CONNECTED
    }
}
