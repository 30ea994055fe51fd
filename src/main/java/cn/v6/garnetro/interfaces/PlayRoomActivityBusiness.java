/*
 * Room business that also reports the current player state as an int.
 */
package cn.v6.garnetro.interfaces;

/**
 * 观看直播间的业务，可取得播放器状态（1为播放中）
 */
public interface PlayRoomActivityBusiness extends RoomActivityBusinessable {
    int getCurPlayerState();
}
