/*
 * Event type extending BaseEvent that carries a result code and request id.
 */
package cn.v6.garnetro.v6recharge.bean;

import com.common.bus.BaseEvent;

public class WXPayResultEvent extends BaseEvent {
    public int resultCode;
    public String requestId;
}
