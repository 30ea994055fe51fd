package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 关闭加载框，经 V6RxBus 发送
 */
public class LoadingDismissEvent extends BaseEvent {

}
