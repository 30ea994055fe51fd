/*
 * Event that asks for the recharge loading indicator to be shown or dismissed. An unset
 * controlType is 0, which matches neither constant.
 */
package cn.v6.frameworks.recharge.bean;

import com.common.bus.BaseEvent;

public class RechargeLoadingControlBean extends BaseEvent{

    public static final int TYPE_SHOW = 1;
    public static final int TYPE_DISMISS = 2;

    private int controlType;

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }
}
