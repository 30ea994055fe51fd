/*
 * Event holder whose single public field the sender sets directly.
 */
package cn.v6.garnetro.v6library.event;

/**
 * 微信授权的结果，成功时带授权 code
 */
public class WeiXinLoginEvent {

    public String weixinCode;
}
