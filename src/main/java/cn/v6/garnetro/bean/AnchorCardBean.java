/*
 * A MessageBean carrying nine string fields, each with a plain getter and setter, plus a toString
 * that prints all nine in declaration order. Nothing is parsed or validated, so numeric-looking
 * values such as num and total stay text and absent ones stay null.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class AnchorCardBean extends MessageBean {
	private String fid;
	private String frid;
	private String from;
	private String tid;
	private String trid;
	private String to;
	private String num;
	private String total;
	private String coin6rank;

	public String getCoin6rank() {
		return coin6rank;
	}

	public String getFid() {
		return fid;
	}

	public String getFrid() {
		return frid;
	}

	public String getFrom() {
		return from;
	}

	public String getNum() {
		return num;
	}

	public String getTid() {
		return tid;
	}

	public String getTo() {
		return to;
	}

	public String getTotal() {
		return total;
	}

	public String getTrid() {
		return trid;
	}

	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/**
	 * The parameter is named to, but only total is written here; the to field is set only through
	 * setTo.
	 */
	public void setTotal(String to) {
		this.total = to;
	}

	public void setTrid(String trid) {
		this.trid = trid;
	}

	/**
	 * Every value is wrapped in single quotes, so a null field prints as 'null' and looks the same
	 * as the literal text "null".
	 */
	@Override
	public String toString() {
		return "AnchorCardBean{fid='" + fid + "', frid='" + frid + "', from='"
				+ from + "', tid='" + tid + "', trid='" + trid + "', to='" + to
				+ "', num='" + num + "', total='" + total + "', coin6rank='"
				+ coin6rank + "'}";
	}

}
