/*
 * Serializable bean with one status string, null until it is set.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class CardOrderStatusBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
