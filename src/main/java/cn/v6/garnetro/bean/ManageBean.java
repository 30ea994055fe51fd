/*
 * Describes one managed entry: grade, expiry, title, live and subscription flags, pictures,
 * privilege, ids, template and video type, and wealth rank. Each field has a plain getter and
 * setter. The int fields read 0 until set, and the String fields read null; nothing is checked or
 * converted here.
 */
package cn.v6.garnetro.bean;

public class ManageBean{
	
	private int admgrade;
	private String expire;
	private String flvtitle;
	/**
	 * This flag is an int, so an unset value reads as 0. Which values count as live is decided by
	 * callers, not by this class.
	 */
	private int is_live;
	private int is_subscribe;
	private String picuser;
	private String priv;
	private String rid;
	private String tplType;
	private String uid;
	private String username;
	private String videotype;
	/**
	 * The rank is an int that defaults to 0, so "never set" cannot be told apart from a real rank
	 * of 0.
	 */
	private int wealthrank;
	public int getAdmgrade() {
		return admgrade;
	}
	public String getExpire() {
		return expire;
	}
	public String getFlvtitle() {
		return flvtitle;
	}
	public int getIs_live() {
		return is_live;
	}
	public int getIs_subscribe() {
		return is_subscribe;
	}
	public String getPicuser() {
		return picuser;
	}
	public String getPriv() {
		return priv;
	}
	public String getRid() {
		return rid;
	}
	public String getTplType() {
		return tplType;
	}
	public String getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}
	public String getVideotype() {
		return videotype;
	}
	public int getWealthrank() {
		return wealthrank;
	}
	public void setAdmgrade(int admgrade) {
		this.admgrade = admgrade;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	public void setFlvtitle(String flvtitle) {
		this.flvtitle = flvtitle;
	}
	public void setIs_live(int is_live) {
		this.is_live = is_live;
	}
	public void setIs_subscribe(int is_subscribe) {
		this.is_subscribe = is_subscribe;
	}
	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}
	public void setPriv(String priv) {
		this.priv = priv;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setTplType(String tplType) {
		this.tplType = tplType;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}
	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}
	
}
