/*
 * Holds five string values for a MessageBean subtype. Each field has a plain getter and setter
 * with no logic, so a field the source leaves out stays null.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class AdvancedBean extends MessageBean {

	/**
	 * The getters return exactly what was set; no trimming, defaulting or validation happens
	 * anywhere in this class.
	 */
	private String msg;
	private String rtype;
	
	private String tuid;
	private String bgurl;
	private String linkurl;

	public String getBgurl() {
		return bgurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getMsg() {
		return msg;
	}

	public String getRtype() {
		return rtype;
	}

	public String getTuid() {
		return tuid;
	}

	public void setBgurl(String bgurl) {
		this.bgurl = bgurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRtype(String rtype) {
		this.rtype = rtype;
	}

	public void setTuid(String tuid) {
		this.tuid = tuid;
	}

}
