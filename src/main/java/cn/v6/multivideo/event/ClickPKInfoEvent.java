/*
 * Mutable event holding three strings for a clicked PK info entry; each has a getter and a setter,
 * so any value can be replaced after posting, and because every field is a String the Serializable
 * marker needs no extra handling.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

import java.io.Serializable;

public class ClickPKInfoEvent extends BaseEvent implements Serializable {

    private String uid;
    private String rid;
    private String name;

    /**
     * Arguments come rid first, then uid, unlike the field order.
     */
    public ClickPKInfoEvent(String rid, String uid, String name) {
        this.rid = rid;
        this.uid = uid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
