/*
 * Fully mutable user row for the summary lists: name, picture, room id, two rank values kept as
 * text, and a followed flag.
 */
package cn.v6.im6moudle.bean;

/**
 * 主播日报里的用户
 */
public class IMAssistantUserBean {
    private String alias;
    private String picuser;
    private String rid;
    private String wealthrank;
    private String coin6rank;
    /**
     * Starts false and changes only through setFollowed.
     */
    private boolean followed;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
