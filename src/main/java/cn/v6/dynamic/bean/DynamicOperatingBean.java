/*
 * A BaseMsg subclass carrying descr, flag, a list position and an int type code, with no logic of
 * its own.
 */
package cn.v6.dynamic.bean;

import com.common.bus.BaseMsg;

public class DynamicOperatingBean extends BaseMsg {
    private String descr;
    private String flag;
    /**
     * Defaults to 0, which is also the first index, so a receiver cannot tell an unset position
     * from the first item.
     */
    private int position;
    private int type;// 0全部  1原创  2转发


    public String getDescr() {
        return descr;
    }

    public String getFlag() {
        return flag;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }
}
