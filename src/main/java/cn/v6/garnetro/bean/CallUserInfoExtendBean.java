/*
 * Extended info for one user on a call, carried as a MessageBean: room id, uid, alias, avatar,
 * flag, rank, originating system and gameid. It repeats the user fields of CallSequenceBean, minus
 * sex, and adds rank and from. The accessors store and return values unchanged, and toString
 * prints every field, with unset ones shown as the text null.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class CallUserInfoExtendBean extends MessageBean {

	private String rid;
	private String uid;
	private String alias;
	private String picuser;
	private String flag;
	/**
	 * The rank is kept as a String, so ordering by rank needs parsing first. A plain string
	 * comparison would put "10" before "9".
	 */
	private String rank;
	/** 用户所在系统 */
	private String from;
	private String gameid;

	public String getAlias() {
		return alias;
	}

	public String getFlag() {
		return flag;
	}

	public String getFrom() {
		return from;
	}

	public String getGameid() {
		return gameid;
	}

	public String getPicuser() {
		return picuser;
	}

	public String getRank() {
		return rank;
	}

	public String getRid() {
		return rid;
	}

	public String getUid() {
		return uid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "CallUserInfoExtendBean{" +
				"rid='" + rid + '\'' +
				", uid='" + uid + '\'' +
				", alias='" + alias + '\'' +
				", picuser='" + picuser + '\'' +
				", flag='" + flag + '\'' +
				", rank='" + rank + '\'' +
				", from='" + from + '\'' +
				", gameid='" + gameid + '\'' +
				'}';
	}
}
