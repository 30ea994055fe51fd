/*
 * Carries the result of a picture message as plain mutable fields, each read and written through a
 * getter and setter with no checks, so unset strings stay null and unset longs stay 0.
 */
package cn.v6.garnetro.bean.im;

public class ImPicResultBean {
	private String cmid;
	private String tuid;
	private String pic;
	private long   tm;
	private long   mid;
	public String getCmid() {
		return cmid;
	}
	public long getMid() {
		return mid;
	}
	
	public String getPic() {
		return pic;
	}
	public long getTm() {
		return tm;
	}
	public String getTuid() {
		return tuid;
	}
	public void setCmid(String cmid) {
		this.cmid = cmid;
	}
	public void setMid(long mid) {
		this.mid = mid;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	public void setTuid(String tuid) {
		this.tuid = tuid;
	}
	/**
	 * toString prints tuid, tm, pic and mid under the ImPicBean label.
	 */
	@Override
	public String toString() {
		return "ImPicBean [tuid=" + tuid + ", tm=" + tm + ", pic="
				+ pic + ", mid=" + mid + "]";
	}
	
	
	
}
