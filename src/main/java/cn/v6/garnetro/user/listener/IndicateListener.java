/*
 * Notified with a tag when the red-dot hint for it should be cleared after a click.
 */
package cn.v6.garnetro.user.listener;

/**
 * 点击后清除对应的提示红点
 */
public interface IndicateListener {

    void refreshIndicate(String tag);
}
