/*
 * Holds one room's live-info entry as plain fields set and read through accessors, with no checks
 * or conversion on any value. Thirteen fields are strings and one, red, is a nested RedPack of
 * five int counters. A caller fills it with the setters, or through a reflection-based mapper, and
 * then reads the values back unchanged. No logic links the fields, and the class keeps no state
 * beyond them.
 */
package com.v6.room.bean;

public class LiveinfoContentMicSequence {

    private String alias;
    private String flvtitle;
    /**
     * isFav and isvideo are held as text rather than booleans, so whatever value arrives is kept
     * verbatim and any test on them must be a string comparison.
     */
    private String isFav;
    private String isvideo;
    private String lmode;
    private String notice;
    private String picuser;
    private String prid;
    /**
     * The only non-String field; it stays null until setRed is called, so callers reading
     * getRed().getX() need a null check first.
     */
    private RedPack red;
    private String rid;
    private String secflvtitle;
    private String sound;
    /**
     * tm is stored as a plain String; nothing here parses it into a number or time.
     */
    private String tm;
    private String uid;

    public String getAlias() {
        return alias;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public String getIsFav() {
        return isFav;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public String getLmode() {
        return lmode;
    }

    public String getNotice() {
        return notice;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getPrid() {
        return prid;
    }

    public RedPack getRed() {
        return red;
    }

    public String getRid() {
        return rid;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public String getSound() {
        return sound;
    }

    public String getTm() {
        return tm;
    }

    public String getUid() {
        return uid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public void setLmode(String lmode) {
        this.lmode = lmode;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setRed(RedPack red) {
        this.red = red;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSecflvtitle(String secflvtitle) {
        this.secflvtitle = secflvtitle;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Static nested class, so a RedPack can be created and filled on its own without an outer
     * LiveinfoContentMicSequence instance.
     */
    public static class RedPack {

        /**
         * All five counters are primitive ints that default to 0, so a counter that was never set
         * reads the same as one set to zero.
         */
        private int allgetnum;
        private int allpostnum;
        /**
         * Unlike the outer uid, which is a String, this uid is an int, so moving a value between
         * the two needs parsing or formatting.
         */
        private int uid;
        private int usegetnum;
        private int usepostnum;

        public int getAllgetnum() {
            return allgetnum;
        }

        public int getAllpostnum() {
            return allpostnum;
        }

        public int getUid() {
            return uid;
        }

        public int getUsegetnum() {
            return usegetnum;
        }

        public int getUsepostnum() {
            return usepostnum;
        }

        public void setAllgetnum(int allgetnum) {
            this.allgetnum = allgetnum;
        }

        public void setAllpostnum(int allpostnum) {
            this.allpostnum = allpostnum;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsegetnum(int usegetnum) {
            this.usegetnum = usegetnum;
        }

        public void setUsepostnum(int usepostnum) {
            this.usepostnum = usepostnum;
        }
    }
}
