package cn.v6.im6moudle.event;

import com.common.bus.BaseEvent;

/**
 * 群转为粉丝群成功
 */
public class IM6ConvertFansGroupSuccessEvent extends BaseEvent {
}
