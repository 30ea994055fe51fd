/*
 * Serializable bean of four strings, love_seat, seat, type and uid; love_seat has only a getter,
 * so it gets a value only through deserialization or reflection.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class BlindDateLoveChoice implements Serializable {
    private String love_seat;
    private String seat;
    private String type;
    private String uid;

    public String getLove_seat() {
        return love_seat;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
