package cn.v6.im6moudle.event;

/**
 * 群列表已刷新
 */
public class GroupListEvent {
}
