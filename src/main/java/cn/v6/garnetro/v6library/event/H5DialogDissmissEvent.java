package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 弹窗已关闭，经 V6RxBus 发送
 */
public class H5DialogDissmissEvent extends BaseEvent {

}
