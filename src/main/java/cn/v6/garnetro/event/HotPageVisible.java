/*
 * Carries a single visibility flag, false until a sender sets the public field.
 */
package cn.v6.garnetro.event;

/**
 * hot是否可见消息
 */
public class HotPageVisible {
    public boolean visible;
}
