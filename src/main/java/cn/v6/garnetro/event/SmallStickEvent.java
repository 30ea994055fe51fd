package cn.v6.garnetro.event;

/**
 * smallStick相关消息（关闭）
 */

public class SmallStickEvent {
}
