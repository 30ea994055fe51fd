/*
 * Holds one comment as plain string fields with getters and setters, plus one public numeric
 * field. Every value is kept exactly as set, with no parsing, checks or defaults. Fields that look
 * numeric therefore have to be converted by whoever reads them.
 */
package cn.v6.smallvideo.bean;

/**
 * This bean has no logic. Equality and hashing are the inherited Object identity versions, so two
 * beans with identical fields are not equal.
 */
public class CommentListItemBean {
    /**
     * Every String field stays null until its setter is called, and no getter substitutes a
     * default.
     */
    private String from;
    private String tuid;
    private String rid;
    private String uid;
    private String sit;
    private String stm;
    private String msg;
    private String alias;
    private String trid;
    private String talias;
    private String tm;
    private String coin6rank;
    private String wealthrank;
    private String userpic;

 	/**
 	 * This public field has no getter or setter and is read and written directly. As a primitive
 	 * long it starts at 0, not null, when never assigned.
 	 */
 	public long randomNum;
    public String getAlias() {
        return alias;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getFrom() {
        return from;
    }

    public String getMsg() {
        return msg;
    }

    public String getRid() {
        return rid;
    }

    public String getSit() {
        return sit;
    }

    public String getStm() {
        return stm;
    }

    public String getTalias() {
        return talias;
    }

    public String getTm() {
        return tm;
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

    public String getUserpic() {
        return userpic;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSit(String sit) {
        this.sit = sit;
    }

    public void setStm(String stm) {
        this.stm = stm;
    }

    public void setTalias(String talias) {
        this.talias = talias;
    }

    public void setTm(String tm) {
        this.tm = tm;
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

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }
}
