package com.v6.room.bean;

import java.io.Serializable;

/**
 * 同玩卡: the anchor it belongs to and its total.
 */
public class AceCardBean implements Serializable {

    private String uid;
    private String total;

    public String getUid() {
        return uid;
    }

    public String getTotal() {
        return total;
    }

}
