/*
 * Serializable bean of time, total and type, all kept as strings, so a caller that needs numbers
 * must parse them.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class CheckpointTimeBean implements Serializable {
    private String time;
    private String total;
    private String type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
