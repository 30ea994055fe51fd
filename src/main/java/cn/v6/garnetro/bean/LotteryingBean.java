/*
 * Stores one lottery record as nine strings: counts, picture, names, rid, record type, coin and
 * item values, and a time field. Each has a plain getter and setter with no validation or
 * conversion.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class LotteryingBean implements Serializable{
	/**
	 * The fixed serialization version keeps serialized forms readable across builds as long as the
	 * field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String nums;
	private String pic;
	private String alias;
	private String rid;
	private String recordtype;
	private String coin6;
	private String itemId;
	private String fromAlias;
	private String etm;
	public String getAlias() {
		return alias;
	}
	public String getCoin6() {
		return coin6;
	}
	public String getEtm() {
		return etm;
	}
	public String getFromAlias() {
		return fromAlias;
	}
	public String getItemId() {
		return itemId;
	}
	public String getNums() {
		return nums;
	}
	public String getPic() {
		return pic;
	}
	public String getRecordtype() {
		return recordtype;
	}
	public String getRid() {
		return rid;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setCoin6(String coin6) {
		this.coin6 = coin6;
	}
	public void setEtm(String etm) {
		this.etm = etm;
	}
	public void setFromAlias(String fromAlias) {
		this.fromAlias = fromAlias;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}

}
