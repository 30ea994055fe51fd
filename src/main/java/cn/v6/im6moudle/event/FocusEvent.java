package cn.v6.im6moudle.event;

/**
 * 关注列表变化
 */
public class FocusEvent {
}
