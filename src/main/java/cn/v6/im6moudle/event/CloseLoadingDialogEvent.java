package cn.v6.im6moudle.event;

/**
 * 联系人操作结束，关闭加载框
 */
public class CloseLoadingDialogEvent {
}
