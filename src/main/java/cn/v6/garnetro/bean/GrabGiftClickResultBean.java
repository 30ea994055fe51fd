/*
 * Serializable holder of a single message string, read and set through accessors.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class GrabGiftClickResultBean implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
