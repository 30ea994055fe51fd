/*
 * Mutable data holder for one sofa entry. It stores a user's uid, alias, sex, rank, pic and eid,
 * an endtm, a second group of falias, fuid and frid values, and site, timestamp, rid, num and a
 * crown flag. Getters and setters only read and write these fields, with no validation or derived
 * values.
 */
package com.v6.room.bean;

public class SofaBean {
	private String uid;
	private String alias;
	private int sex;
	private int rank;
	private String pic;
	private String eid;
	/**
	 * endtm and timestamp are kept as raw strings; nothing here parses or compares them, so
	 * callers decide their format.
	 */
	private String endtm;

	/**
	 * falias, fuid and frid are stored beside uid and alias as a separate group and are never
	 * derived from them.
	 */
	private String falias;
	private String fuid;
	private String frid;

	/**
	 * site and num start at 0 until set, and no range is enforced on them.
	 */
	private int site;
	private String timestamp;
	private String rid;

	private int num;

	private boolean hasCrown ;//是否已经触发皇冠

	/**
	 * Starts false on a new instance, and only setHasCrown changes it.
	 */
	public boolean isHasCrown() {
		return hasCrown;
	}

	public void setHasCrown(boolean hasCrown) {
		this.hasCrown = hasCrown;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getFalias() {
		return falias;
	}

	public void setFalias(String falias) {
		this.falias = falias;
	}

	public String getFuid() {
		return fuid;
	}

	public void setFuid(String fuid) {
		this.fuid = fuid;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getEndtm() {
		return endtm;
	}

	public void setEndtm(String endtm) {
		this.endtm = endtm;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
