package cn.v6.im6moudle.event;

/**
 * 群信息变化，tag "0" 重新加载群信息
 */
public class GroupInfoEvent {
}
