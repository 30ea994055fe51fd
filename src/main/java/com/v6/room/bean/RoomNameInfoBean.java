/*
 * MessageBean subtype carrying a room's number, owner id, alias, avatar url and online count
 * through plain accessors.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class RoomNameInfoBean extends MessageBean {

	/** 房间号码 **/
	private int rid;
	/** 房主id **/
	private int uid;
	/** 别名 **/
	private String alias;
	/** 头像url **/
	private String picuser;
	/** 房间在线人数 **/
	private int num;

	/**
	 * rid, uid and num are primitive ints, so a value that was never set reads as 0, not null.
	 */
	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
