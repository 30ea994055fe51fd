package cn.v6.im6moudle.event;

/**
 * 打开发群福利页
 */
public class GroupSendWelfareEvent {
}
