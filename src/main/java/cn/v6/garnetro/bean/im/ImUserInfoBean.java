/*
 * Holds one user's info as strings and two untyped lists, set and read through plain accessors
 * with no validation or copying; setters store the caller's list reference and getters hand back
 * that same reference.
 */
package cn.v6.garnetro.bean.im;

import java.util.List;

public class ImUserInfoBean {
	private String uid;
	private String rid;
	private String alias;
	private String rank;
	private String userpic;
	/**
	 * users and ip are declared as List<Object>, so their elements can be of any type and callers
	 * must check or cast each element before use.
	 */
	private List<Object> users;
	private List<Object> ip;
	/**
	 * ishid, login and isfriend are held as strings rather than booleans, so callers compare their
	 * text themselves.
	 */
	private String ishid;
	private String login;
	private String isfriend;
	public String getAlias() {
		return alias;
	}
	public List<Object> getIp() {
		return ip;
	}
	public String getIsfriend() {
		return isfriend;
	}
	public String getIshid() {
		return ishid;
	}
	public String getLogin() {
		return login;
	}
	public String getRank() {
		return rank;
	}
	public String getRid() {
		return rid;
	}
	public String getUid() {
		return uid;
	}
	public String getUserpic() {
		return userpic;
	}
	public List<Object> getUsers() {
		return users;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setIp(List<Object> ip) {
		this.ip = ip;
	}
	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}
	public void setIshid(String ishid) {
		this.ishid = ishid;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}
	public void setUsers(List<Object> users) {
		this.users = users;
	}
	/**
	 * toString lists all ten fields, printing the two lists through their own toString.
	 */
	@Override
	public String toString() {
		return "ImUserInfoBean [uid=" + uid + ", rid=" + rid + ", alias="
				+ alias + ", rank=" + rank + ", userpic=" + userpic
				+ ", users=" + users + ", ip=" + ip + ", ishid=" + ishid
				+ ", login=" + login + ", isfriend=" + isfriend + "]";
	}
	
	
	
}
