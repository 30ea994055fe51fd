/*
 * A BaseEvent carrying only one public flag, showPublish, which defaults to false.
 */
package cn.v6.dynamic.bean;

import com.common.bus.BaseEvent;

public class DynamicPublishEvent extends BaseEvent {
    public boolean showPublish;
}
