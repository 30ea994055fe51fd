/*
 * Serializable weibo row made of id, rid, uid, alias, userpic, type, tm, commnum and forwardnum
 * strings, a WeiBoDetailsBean in msgBean, and a nested row of its own type in forWardBean. Two
 * booleans, playerLoding and playingAudio, start false and change only through their setters.
 * Sorting goes through compareTo, which parses tm afresh on every comparison, so a list of n rows
 * costs about n log n string parses per sort.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

/**
 * A weibo row; forWardBean holds the forwarded row when type is "18". Rows sort newest first by tm (seconds).
 */
public class WeiBoListMsgBean implements Serializable, Comparable<WeiBoListMsgBean> {
    private String id;
    private String rid;
    private String uid;
    private String alias;
    private String userpic;
    private String type;
    private String tm;
    private String commnum;
    private String forwardnum;
    private WeiBoDetailsBean msgBean;
    /**
     * Because this field has the enclosing type, a forwarded row can hold further rows, and
     * serializing a row writes the whole chain along with each msgBean.
     */
    private WeiBoListMsgBean forWardBean;
    private boolean playerLoding;
    private boolean playingAudio;

    public String getId() {
        return id;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getType() {
        return type;
    }

    public String getTm() {
        return tm;
    }

    public String getCommnum() {
        return commnum;
    }

    public String getForwardnum() {
        return forwardnum;
    }

    public WeiBoDetailsBean getMsgBean() {
        return msgBean;
    }

    public WeiBoListMsgBean getForWardBean() {
        return forWardBean;
    }

    public boolean isPlayerLoding() {
        return playerLoding;
    }

    public boolean isPlayingAudio() {
        return playingAudio;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setCommnum(String commnum) {
        this.commnum = commnum;
    }

    public void setForwardnum(String forwardnum) {
        this.forwardnum = forwardnum;
    }

    public void setMsgBean(WeiBoDetailsBean msgBean) {
        this.msgBean = msgBean;
    }

    public void setForWardBean(WeiBoListMsgBean forWardBean) {
        this.forWardBean = forWardBean;
    }

    public void setPlayerLoding(boolean playerLoding) {
        this.playerLoding = playerLoding;
    }

    public void setPlayingAudio(boolean playingAudio) {
        this.playingAudio = playingAudio;
    }

    @Override
    public int compareTo(WeiBoListMsgBean other) {
        // The arguments are swapped: with this tm at 200 and the other at 100, compare(100, 200)
        // is -1, so this row sorts ahead. A null or non-numeric tm on either side throws
        // NumberFormatException. Equal tm values give 0, which a TreeSet or TreeMap treats as the
        // same key.
        return Long.compare(Long.parseLong(other.tm), Long.parseLong(tm));
    }
}
