/*
 * Holds one serializable string, to, which is read and written through its getter and setter.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class EventShareBean implements Serializable {
    private String to;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
