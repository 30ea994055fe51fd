/*
 * Told whether the room's top-right view is now shown.
 */
package cn.v6.garnetro.listener;

/**
 * 房间右上角控件显示状态变化
 */
public interface RoomRightTopLocationViewListener {
    void onViewShowStatus(boolean isShown);
}
