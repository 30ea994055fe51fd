/*
 * A MessageBean with four string fields, plain getters and setters, and a toString that lists all
 * four in quotes, so a missing value prints as 'null'.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class AnchorPotentialBean extends MessageBean {
	private String msg;
	private String uid;
	private String color;
	private String nowBehavior;

	public String getColor() {
		return color;
	}

	public String getMsg() {
		return msg;
	}

	public String getNowBehavior() {
		return nowBehavior;
	}

	public String getUid() {
		return uid;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNowBehavior(String nowBehavior) {
		this.nowBehavior = nowBehavior;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Fields are printed in declaration order; a field added to the class has to be added to this
	 * string by hand.
	 */
	@Override
	public String toString() {
		return "AnchorPotentialBean{msg='" + msg + "', uid='" + uid + "', color='"
				+ color + "', nowBehavior='" + nowBehavior + "'}";
	}

}
