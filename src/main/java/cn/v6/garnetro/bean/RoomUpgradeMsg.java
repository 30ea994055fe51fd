package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 升级消息：type为coin（财富）或wealth（明星）
 */
public class RoomUpgradeMsg extends MessageBean {
    private String msgid;
    private String name;
    private int rank;
    private String type;
    private String rid;
    private String urid;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUrid() {
        return urid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }
}
