package com.v6.room.bean;

import java.io.Serializable;

/**
 * Anchor shop entry of a room: shown or not and the goods count.
 */
public class RoomGoodsInitBean implements Serializable {

    private String isshow;
    private String num;

    public String getIsshow() {
        return isshow;
    }

    public String getNum() {
        return num;
    }

}
