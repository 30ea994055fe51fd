/*
 * Serializable bean with read-only id, prize, status and type strings and a long tm; unset values
 * stay null, and tm stays 0.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 庆典宝箱
 */
public class CelebrationChestBean implements Serializable {
    private String id;
    private String prize;
    private String status;
    private long tm;
    private String type;

    public String getId() {
        return id;
    }

    public String getPrize() {
        return prize;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public String getType() {
        return type;
    }
}
