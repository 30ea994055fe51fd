/*
 * One member row in a group user list: uid, a utype, an online value, name, rid, picture and two
 * ranks, all kept as strings and moved through plain accessors.
 */
package cn.v6.garnetro.bean.im;

/**
 * 
 * @Description: 群相关信息
 */
public class ImGroupUserRoomInfoBean {
	private String uid;

	private String utype;

	private String online;

	private String alias;

	private String rid;

	private String picuser;

	/**
	 * The ranks are strings here, while IMSearchResultUserInfoBean and ImMessageRequestBean hold
	 * them as ints, so values must be converted when moving between these beans.
	 */
	private String coin6rank;

	private String wealthrank;

	public String getAlias() {
		return alias;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public String getOnline() {
		return online;
	}

	public String getPicuser() {
		return picuser;
	}

	public String getRid() {
		return rid;
	}

	public String getUid() {
		return uid;
	}

	public String getUtype() {
		return utype;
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

	public void setOnline(String online) {
		this.online = online;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}

	@Override
	public String toString() {
		// The printed label is ImRoomInfoBean, not this class's name, which matters when searching
		// logs for it.
		return "ImRoomInfoBean [uid=" + uid + ", utype=" + utype + ", online="
				+ online + ", alias=" + alias + ", rid=" + rid + ", picuser="
				+ picuser + ", coin6rank=" + coin6rank + ", wealthrank="
				+ wealthrank + "]";
	}

}
