package cn.v6.im6moudle.event;

/**
 * 好友或关注用户的在线状态变化，tag 为 "Friend" 或 "Focus"
 */
public class ContactOnlineStatusChangedEvent {
}
