/*
 * Has no data of its own; subscribers match on its type alone.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

public class SweepCloseEvent extends BaseEvent {
}
