/*
 * Serializable details for a follow-then-join prompt: a user's alias, avatar and uid, an id, a
 * follow state, and a countdown and message for the follow button.
 */
package com.v6.room.bean;

import java.io.Serializable;

public class FollowFlyBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String alias;
	private String avatar;
	private long uid;
	private int id;
	/**
	 * The default 0 matches neither noted value, so a bean where this field was never set reads as
	 * neither followed nor unfollowed.
	 */
	private int isFollow;//是否已关注，1表示关注，可直接进入；2表示未关注，需要先关注再进群
	/**
	 * A long with no unit stated by the code.
	 */
	private long countDownTm;//关注按钮倒计时
	private String msg;//关注按钮commessage

	public String getAlias() {
		return alias;
	}

	public String getAvatar() {
		return avatar;
	}

	public long getCountDownTm() {
		return countDownTm;
	}

	public int getId() {
		return id;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public String getMsg() {
		return msg;
	}

	public long getUid() {
		return uid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCountDownTm(long countDownTm) {
		this.countDownTm = countDownTm;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// Prints all seven fields, starting with the countdown and message.
		return "FollowFlyBean{" +
				"countDownTm=" + countDownTm +
				", msg='" + msg + '\'' +
				", alias='" + alias + '\'' +
				", avatar='" + avatar + '\'' +
				", uid=" + uid +
				", id=" + id +
				", isFollow=" + isFollow +
				'}';
	}
}
