/*
 * Callback that receives a raw JSON string when a page asks the app to open a chest.
 */
package cn.v6.garnetro.listener;

/**
 * 房间砸蛋
 */
public interface RoomJsCallback {
    void appOpenChest(String pJsonString);
}
