/*
 * A BaseEvent with no fields, so receivers can tell it apart only by its type.
 */
package cn.v6.dynamic.bean;

import com.common.bus.BaseEvent;

public class DynamicDeletedEvent extends BaseEvent {
}
