package cn.v6.im6moudle.event;

import com.common.bus.BaseEvent;

/**
 * 创建粉丝群成功
 */
public class IM6CreateFansGroupSuccessEvent extends BaseEvent {
}
