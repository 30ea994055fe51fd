package cn.v6.garnetro.v6library.event;

/**
 * 绑定手机的结果，事件名如 bundle_cancel
 */
public class BundleMobileEvent {

}
