/*
 * Plain holder for a record of eleven fields, nine strings and two ints. Each field has a getter
 * and a setter with no logic between them.
 */
package cn.v6.garnetro.bean;

public class KickOutUserBean {
    /**
     * addtm and exptm are kept as raw strings; nothing here parses or checks them.
     */
    private String addtm;
    /**
     * coin6rank and wealthrank are primitive ints, so they read as 0 when never set, while the
     * string fields stay null.
     */
    private int coin6rank;
    private String exptm;
    private String fuid;
    private String picuser;
    private String remark;
    private String talias;
    private String trid;
    private String tuid;
    private String uid;
    private int wealthrank;

    public String getAddtm() {
        return addtm;
    }

    public int getCoin6rank() {
        return coin6rank;
    }

    public String getExptm() {
        return exptm;
    }

    public String getFuid() {
        return fuid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRemark() {
        return remark;
    }

    public String getTalias() {
        return talias;
    }

    public String getTrid() {
        return trid;
    }

    public String getTuid() {
        return tuid;
    }

    public String getUid() {
        return uid;
    }

    public int getWealthrank() {
        return wealthrank;
    }

    public void setAddtm(String addtm) {
        this.addtm = addtm;
    }

    public void setCoin6rank(int coin6rank) {
        this.coin6rank = coin6rank;
    }

    public void setExptm(String exptm) {
        this.exptm = exptm;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTalias(String talias) {
        this.talias = talias;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWealthrank(int wealthrank) {
        this.wealthrank = wealthrank;
    }
}
