/*
 * Holds one reply message: the sender's uid, alias and two rank values, the message text, time
 * fields, sit, rid, the target's tuid and talias, userpic, and an attached WeiBoForwardPicBean.
 * Every value except pic is a String, all start null, and each has a plain getter and setter, so
 * callers must parse ranks and times themselves.
 */
package cn.v6.garnetro.bean;

import cn.v6.dynamic.bean.WeiBoForwardPicBean;

public class MsgReplyBean {
	private String uid;
	private String alias;
	private String wealthrank;
	private String coin6rank;
	private String msg;
	private String tm;
	private String sit;
	private String rid;
	private String stm;
	private String tuid;
	private String talias;
	private String userpic;
	/**
	 * This is the only non-string field. It reuses the forward-picture bean from the dynamic
	 * package, so changes to that type change how this reply's picture is read.
	 */
	private WeiBoForwardPicBean pic;
	public String getAlias() {
		return alias;
	}
	public String getCoin6rank() {
		return coin6rank;
	}
	public String getMsg() {
		return msg;
	}
	public WeiBoForwardPicBean getPic() {
		return pic;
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
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPic(WeiBoForwardPicBean pic) {
		this.pic = pic;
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
