/*
 * A BaseMsg subclass that carries three strings describing a chosen dynamic type between senders
 * and receivers on the bus, with no logic beyond getters and setters.
 */
package cn.v6.dynamic.bean;

import com.common.bus.BaseMsg;

public class DynamicChooseTypeMsg extends BaseMsg {


    private String type;
    private String descr;
    private String dynamicType;

    public String getDescr() {
        return descr;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getType() {
        return type;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
