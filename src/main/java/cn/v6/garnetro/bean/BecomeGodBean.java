/*
 * Message describing a promotion event. It holds the promoted user's nickname and room, the
 * nickname of the user who became the beast, a badge rank, a timestamp, a type, a link and a
 * background. All values are Strings behind plain accessors.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class BecomeGodBean extends MessageBean {
    //要晋升的用户昵称
    private String ralias;
    /**
     * Stored and returned as given, with no format check on the link text.
     */
    private String link;
    //成为神兽的用户昵称
    private String alias;
    private String bg;
    //时间戳
    private String stm;
    //被晋升用户的房间号
    private String rid;
    //虚拟徽章的等级
    private String rank;
    //类型
    private String type;

    public String getAlias() {
        return alias;
    }

    public String getBg() {
        return bg;
    }

    public String getLink() {
        return link;
    }

    public String getRalias() {
        return ralias;
    }

    /**
     * The rank is a String, so compare ranks as numbers only after parsing them. As text, "10"
     * sorts before "9".
     */
    public String getRank() {
        return rank;
    }

    public String getRid() {
        return rid;
    }

    public String getStm() {
        return stm;
    }

    public String getType() {
        return type;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRalias(String ralias) {
        this.ralias = ralias;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setStm(String stm) {
        this.stm = stm;
    }

    public void setType(String type) {
        this.type = type;
    }
}
