/*
 * Holds the reply to a welcome-newcomer message as a MessageBean subclass. It has six string
 * fields (message, welcome text, prop id, content, flag and award marker) with plain getters and
 * setters and no logic of its own.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class WelcomeNewComerResponseBean extends MessageBean {
	
	private String msg;
	private String welcome;
	private String propId;
	private String content;
	private String flag;
	/**
	 * Kept as a string like flag, so callers compare text rather than test a boolean.
	 */
	private String isAward;
	public String getContent() {
		return content;
	}
	public String getFlag() {
		return flag;
	}
	public String getIsAward() {
		return isAward;
	}
	public String getMsg() {
		return msg;
	}
	public String getPropId() {
		return propId;
	}
	public String getWelcome() {
		return welcome;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setIsAward(String isAward) {
		this.isAward = isAward;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPropId(String propId) {
		this.propId = propId;
	}
	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}
		

}
