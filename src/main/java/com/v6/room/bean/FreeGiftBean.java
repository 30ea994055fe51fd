/*
 * Holds one gift entry as read-only data: five fields with getters and no setters or constructor
 * arguments, so values are filled from outside the class, and unset ones stay null or zero.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 免费礼物 of the room.
 */
public class FreeGiftBean implements Serializable {

    private String giftPid;
    private String giftNewPic;
    private String iconPic;
    private float setpos;
    private long showTm;

    public String getGiftPid() {
        return giftPid;
    }

    public String getGiftNewPic() {
        return giftNewPic;
    }

    public String getIconPic() {
        return iconPic;
    }

    public float getSetpos() {
        return setpos;
    }

    public long getShowTm() {
        return showTm;
    }

}
