/*
 * Holds one chat entry for a list, tagged by one of the int type constants. It stores room and
 * user ids, alias, picture, last time, online and like markers and a chat id as strings. It can
 * also hold another WrapVChatBaan, whose toString is printed inside this one's.
 */
package cn.v6.garnetro.bean;

public class WrapVChatBaan {
    /**
     * Type codes run from 1 to 6, but a new instance has type 0, which matches none of them until
     * setType is called.
     */
    public static final int VCHAT_EMPTY = 1;
    public static final int VCHAT_LIVE_ORDER = 2;
    public static final int VCHAT_LIVE_HISTORY = 3;
    public static final int VCHAT_LIVE_LIKE = 4;
    public static final int VCHAT_USER_HISTORY = 5;
    public static final int VCHAT_USER_LIKE = 6;
    /**
     * Another instance, stored by reference; setWrapVChatBaan accepts any instance, including this
     * one.
     */
    private WrapVChatBaan wrapVChatBaan;
    private int type;
    private String rid;
    private String uid;
    private String alias;
    private String picuser;
    private String lastTm;
    private String isOnline;
    private String isLike;
    private String chatid;

    public String getAlias() {
        return alias;
    }

    public String getChatid() {
        return chatid;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getLastTm() {
        return lastTm;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRid() {
        return rid;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public WrapVChatBaan getWrapVChatBaan() {
        return wrapVChatBaan;
    }

    /**
     * Returns the raw string, not a boolean, and it is null until setIsOnline is called.
     */
    public String isOnline() {
       return isOnline;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public void setLastTm(String lastTm) {
        this.lastTm = lastTm;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWrapVChatBaan(WrapVChatBaan originVChatData) {
        this.wrapVChatBaan = originVChatData;
    }

    @Override
    public String toString() {
        // The nested bean is printed through its own toString, so the chain of instances must end
        // in null; a cycle would recurse until the stack overflows.
        return "WrapVChatBaan{" +
                "type=" + type +
                ", wrapVChatBaan=" + wrapVChatBaan +
                ", rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", alias='" + alias + '\'' +
                ", picuser='" + picuser + '\'' +
                ", lastTm='" + lastTm + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", isLike='" + isLike + '\'' +
                ", chatid='" + chatid + '\'' +
                '}';
    }
}
