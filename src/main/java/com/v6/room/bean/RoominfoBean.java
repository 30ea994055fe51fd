/*
 * Describes a room's anchor as String fields plus a nested Uoption. Only wealthrank has a setter,
 * and every id, including the room number, is kept as a String.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * The room's anchor: uid (id), room number (rid), name, room type and options such as the avatar.
 */
public class RoominfoBean implements Serializable {

    private String id;
    private String rid;
    private String alias;
    private String rtype;
    private String wealthrank;
    /**
     * This stays null until filled, so check it before calling getPicuser or getLivetype, since
     * both are read through it.
     */
    private Uoption uoption;
    private String headPicUrl;

    public String getId() {
        return id;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getRtype() {
        return rtype;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    public Uoption getUoption() {
        return uoption;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    /**
     * As a static nested class it holds no reference to the outer bean, so it can be built and
     * serialized on its own.
     */
    public static class Uoption implements Serializable {
        private String picuser;
        private String livetype;

        public String getPicuser() {
            return picuser;
        }

        public String getLivetype() {
            return livetype;
        }
    }
}
