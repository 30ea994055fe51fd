/*
 * Serializable holder for a notice whose fields are all strings; only the count-down has a setter,
 * so it alone can change after the bean is filled.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 欺凌屏: the user shown, the message and the count-down.
 */
public class BullyingScreenBean implements Serializable {

    private String id;
    private String uid;
    private String alias;
    private String avatar;
    private String msg;
    /**
     * A string, not a number, so any arithmetic on it needs parsing first.
     */
    private String countDownTm;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }

    public String getCountDownTm() {
        return countDownTm;
    }

    public void setCountDownTm(String countDownTm) {
        this.countDownTm = countDownTm;
    }

}
