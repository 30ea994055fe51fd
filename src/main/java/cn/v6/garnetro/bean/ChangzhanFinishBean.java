/*
 * Carries a target user's name and id, toname and touid, as Strings alongside the MessageBean
 * fields, with plain accessors and no checks.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;

public class ChangzhanFinishBean extends MessageBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String toname;
	private String touid;
	public String getToname() {
		return toname;
	}
	public String getTouid() {
		return touid;
	}
	public void setToname(String toname) {
		this.toname = toname;
	}
	public void setTouid(String touid) {
		this.touid = touid;
	}
	
}
