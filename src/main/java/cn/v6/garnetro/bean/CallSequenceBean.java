/*
 * One entry in a call queue: room id, user id, alias, sex, avatar, a flag and a gameid, all kept
 * as Strings. It implements Serializable directly rather than extending MessageBean, so it can be
 * written with Java serialization on its own. toString prints every field for logging, with unset
 * fields shown as null.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class CallSequenceBean implements Serializable {
	/**
	 * Explicit version id checked by Java serialization when loading. Changing it makes copies
	 * stored under value 1 fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String rid;
	private String uid;
	private String alias;
	private String sex;
	private String picuser;
	private String flag;
	private String gameid;

	public String getAlias() {
		return alias;
	}

	public String getFlag() {
		return flag;
	}

	public String getGameid() {
		return gameid;
	}

	public String getPicuser() {
		return picuser;
	}

	public String getRid() {
		return rid;
	}

	public String getSex() {
		return sex;
	}

	public String getUid() {
		return uid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "CallSequenceBean{" +
				"rid='" + rid + '\'' +
				", uid='" + uid + '\'' +
				", alias='" + alias + '\'' +
				", sex='" + sex + '\'' +
				", picuser='" + picuser + '\'' +
				", flag='" + flag + '\'' +
				", gameid='" + gameid + '\'' +
				'}';
	}
}
