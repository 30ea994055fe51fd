/*
 * Serializable entry of the call-in user list, with every value kept as a string, including uid
 * and the owner flag.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * liveinfo==callin_info==userlist
 * 
 */
public class CallUserListBean implements Serializable {

	/**
	 * Fixed explicitly, so the stream version does not change when members are added.
	 */
	private static final long serialVersionUID = -741641136949206750L;
	private String alias;// 视频昵称
	private String rid;// 视频频道
	/**
	 * The uid is a string here, while FollowFlyBean holds its uid as a long. Comparing the two
	 * needs a conversion.
	 */
	private String uid;
	private String picuser;
	/**
	 * Kept as text, so the noted value is the string "1", and null means the flag was absent.
	 */
	private String isOwner;// 1===自己


	public String getAlias() {
		return alias;
	}

	public String getIsOwner() {
		return isOwner;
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

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setIsOwner(String isOwner) {
		this.isOwner = isOwner;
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

	@Override
	public String toString() {
		// Prints alias, rid, uid and picuser but not isOwner.
		return "CallUserListBean{" +
				"alias='" + alias + '\'' +
				", rid='" + rid + '\'' +
				", uid='" + uid + '\'' +
				", picuser='" + picuser + '\'' +
				'}';
	}
}
