/*
 * Bus message whose only state is a type string, set once in the constructor; the constructor
 * accepts any string unchecked, not just the two constants.
 */
package cn.v6.dynamic.bean;

import com.common.bus.BaseMsg;

public class SwitchDynamicTab extends BaseMsg{
    public static final String TYPE_INTERACTIVE = "TYPE_INTERACTIVE";
    public static final String TYPE_HOT_RACK = "TYPE_HOT_RACK";
    private String type;

    public SwitchDynamicTab(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
