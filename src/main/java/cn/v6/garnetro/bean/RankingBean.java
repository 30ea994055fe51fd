/*
 * One ranking entry: cid, coin6rank, cvalue, pic, rid, username and wealthrank as strings, plus an
 * int isLive, each with a getter and setter. Only isLive is numeric and reads 0 when unset, so an
 * absent value cannot be told apart from an explicit 0.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class RankingBean implements Serializable {
    private String cid;
    private String coin6rank;
    /**
     * cvalue is a String, so sorting entries by it lexically puts "10" ahead of "9". Parse it to
     * get a numeric order.
     */
    private String cvalue;
    /**
     * Named like a flag but typed int, and getIsLive returns the raw number rather than a boolean.
     */
    private int isLive;
    private String pic;
    private String rid;
    private String username;
    private String wealthrank;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public String getCvalue() {
        return cvalue;
    }

    public void setCvalue(String cvalue) {
        this.cvalue = cvalue;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }
}
