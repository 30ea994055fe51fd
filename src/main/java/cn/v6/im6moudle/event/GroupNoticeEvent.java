package cn.v6.im6moudle.event;

/**
 * 群通知，tag 为事件名（如 agree、refuse、delGroup、adminAdd）
 */
public class GroupNoticeEvent {
}
