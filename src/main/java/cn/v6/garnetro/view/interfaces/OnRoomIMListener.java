/*
 * A single callback carrying the count as an int; no other state is passed.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 房间内私信未读数变化
 */
public interface OnRoomIMListener {
    void onIMMsgNumChange(int messageCount);
}
