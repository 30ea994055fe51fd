/*
 * Combines summary fields for the user with a list of FansCard entries. It exposes them through
 * plain accessors, and toString prints the list through each FansCard.toString.
 */
package cn.v6.garnetro.user.bean;

import java.util.List;

public class MyFansCard {

	@Override
	public String toString() {
		return "MyFansCard{" +
				"status='" + status + '\'' +
				", setRid='" + setRid + '\'' +
				", rank='" + rank + '\'' +
				", content='" + content + '\'' +
				", uid='" + uid + '\'' +
				", fbbg='" + fbbg + '\'' +
				", data=" + data +
				'}';
	}

	private String status;//	是否开通粉丝卡
	/**
	 * The getter and setter are getSetRid and setSetRid because the field name itself begins with
	 * set.
	 */
	private String setRid;//	如果未开通则返回给0
	private String rank;//	目前翻牌等级
	private String content;//	翻牌棒棒数
	private String uid;//	用户id
	private String fbbg; //翻牌背景
	/**
	 * Has no access modifier, so classes in this package can read and write it directly, bypassing
	 * getData and setData. It may be null until set.
	 */
	List<FansCard> data;

	public String getContent() {
		return content;
	}

	public List<FansCard> getData() {
		return data;
	}

	public String getFbbg() {
		return fbbg;
	}

	public String getRank() {
		return rank;
	}

	public String getSetRid() {
		return setRid;
	}

	public String getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setData(List<FansCard> data) {
		this.data = data;
	}

	public void setFbbg(String fbbg) {
		this.fbbg = fbbg;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setSetRid(String setRid) {
		this.setRid = setRid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
