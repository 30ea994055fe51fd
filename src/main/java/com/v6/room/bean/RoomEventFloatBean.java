package com.v6.room.bean;

import java.io.Serializable;

/**
 * Event banner floating in a room: its logo, the page it opens.
 */
public class RoomEventFloatBean implements Serializable {

    private String elogo;
    private String floaturl;
    private String h5url;

    public String getElogo() {
        return elogo;
    }

    public String getFloaturl() {
        return floaturl;
    }

    public String getH5url() {
        return h5url;
    }

}
