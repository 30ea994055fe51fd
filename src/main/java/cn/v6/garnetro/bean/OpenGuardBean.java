/*
 * Holds id, alias, rid and tuid. All four are set together by the only constructor and can be
 * changed afterward through setters.
 */
package cn.v6.garnetro.bean;

public class OpenGuardBean {
	private String id;
	private String alias;
	private String rid;
	private String tuid;		/* 自己的uid */

	/**
	 * The parameters follow the field order. Since all four are Strings, passing two of them in
	 * swapped order still compiles without error.
	 */
	public OpenGuardBean(String id, String alias, String rid, String tuid) {
		this.id = id;
		this.alias = alias;
		this.rid = rid;
		this.tuid = tuid;
	}
	
	public String getAlias() {
		return alias;
	}
	public String getId() {
		return id;
	}
	public String getRid() {
		return rid;
	}
	public String getTuid() {
		return tuid;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setTuid(String tuid) {
		this.tuid = tuid;
	}
	
}
