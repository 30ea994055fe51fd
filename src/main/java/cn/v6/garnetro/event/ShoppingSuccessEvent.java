package cn.v6.garnetro.event;

/**
 * 商城购买成功
 */
public class ShoppingSuccessEvent {
}
