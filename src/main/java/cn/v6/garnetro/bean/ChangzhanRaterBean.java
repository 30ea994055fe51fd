/*
 * Describes one rater by id, nickname and an ok flag, with plain accessors and a toString that
 * prints all three fields.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class ChangzhanRaterBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;		//评分人UID

	private String alias;	//评分人昵称

	/**
	 * Kept as a String, so "1" is matched as text, and any other value, or null, is stored just as
	 * given.
	 */
	private String ok;		//1-打分人认可了使用者的演唱

	public String getAlias() {
		return alias;
	}

	public String getOk() {
		return ok;
	}

	public String getUid() {
		return uid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setOk(String ok) {
		this.ok = ok;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "ChangzhanRaterBean [uid=" + uid + ", alias=" + alias + ", ok=" + ok + "]";
	}

}
