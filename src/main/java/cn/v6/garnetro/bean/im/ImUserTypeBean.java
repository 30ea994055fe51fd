/*
 * Pairs a uid with a gid, a utype and a time, all kept as strings; every accessor just reads or
 * writes its field, and toString prints all four.
 */
package cn.v6.garnetro.bean.im;

public class ImUserTypeBean {
	private String gid;
	private String uid;
	private String utype;
	/**
	 * time is a string, so any ordering or arithmetic on it needs parsing first.
	 */
	private String time;
	public String getGid() {
		return gid;
	}
	public String getTime() {
		return time;
	}
	public String getUid() {
		return uid;
	}
	public String getUtype() {
		return utype;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUtype(String utype) {
		this.utype = utype;
	}
	@Override
	public String toString() {
		return "ImUserTypeBean [gid=" + gid + ", uid=" + uid + ", utype="
				+ utype + ", time=" + time + "]";
	}
	
	
	
	
}
