/*
 * Serializable record of one rocket event: the sender's room, id and nickname, the receiver's
 * nickname, the rocket name and showtm, all kept as strings.
 */
package com.v6.room.bean;

import java.io.Serializable;

public class RocketBean implements Serializable{

	/**
	 * Fixed version id, so serialized instances stay compatible as long as the fields do not
	 * change.
	 */
	private static final long serialVersionUID = 6948635182303952949L;
	private String rid;// 送火箭人所在房间
	private String uid;// 送火箭人的id
	private String falias;// 送火箭人的昵称
	private String talias;// 收火箭人的昵称
	private String pname;// 火箭的名字
	/**
	 * showtm is stored as text; nothing here parses it into a time or number.
	 */
	private String showtm;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFalias() {
		return falias;
	}

	public void setFalias(String falias) {
		this.falias = falias;
	}

	public String getTalias() {
		return talias;
	}

	public void setTalias(String talias) {
		this.talias = talias;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getShowtm() {
		return showtm;
	}

	public void setShowtm(String showtm) {
		this.showtm = showtm;
	}

}
