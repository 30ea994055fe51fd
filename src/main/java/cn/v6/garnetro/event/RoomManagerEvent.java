package cn.v6.garnetro.event;

/**
 * 房间管理（管理员、副房主）变化
 */
public class RoomManagerEvent {
}
