package com.v6.room.bean;

import java.io.Serializable;

/**
 * Black-screen notice of a room: the message and when it ends.
 */
public class BlackScreenBean implements Serializable {

    private String uid;
    private String msg;
    private String endtm;

    public String getUid() {
        return uid;
    }

    public String getMsg() {
        return msg;
    }

    public String getEndtm() {
        return endtm;
    }

}
