package cn.v6.im6moudle.event;

/**
 * 群成员变化
 */
public class GroupMemberEvent {
}
