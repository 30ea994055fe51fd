/*
 * Callback pair for the input extension panel: expanding reports a height, and collapsing reports
 * nothing.
 */
package cn.v6.im6moudle.listener;

/**
 * 会话页输入扩展栏展开、收起的回调
 */
public interface OnExtensionListener {

    void onExtensionExpanded(int height);

    void onExtensionCollapsed();
}
