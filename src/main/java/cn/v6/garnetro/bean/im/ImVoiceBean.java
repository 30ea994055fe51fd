/*
 * Describes a voice message with tuid, tm, mid, second and voiceurl; unlike the picture result, tm
 * here is a string, and second is a string too, so any length arithmetic needs parsing first.
 */
package cn.v6.garnetro.bean.im;

public class ImVoiceBean {
	private String tuid;
	private String tm;
	private long   mid;
	private String second;
	private String voiceurl;
	
	public long getMid() {
		return mid;
	}
	public String getSecond() {
		return second;
	}
	public String getTm() {
		return tm;
	}
	public String getTuid() {
		return tuid;
	}

	public String getVoiceurl() {
		return voiceurl;
	}

	public void setMid(long mid) {
		this.mid = mid;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public void setTuid(String tuid) {
		this.tuid = tuid;
	}

	public void setVoiceurl(String voiceurl) {
		this.voiceurl = voiceurl;
	}
	/**
	 * toString prints tuid, tm, second and voiceurl under the IMVoiceBean label; mid does not
	 * appear in it.
	 */
	@Override
	public String toString() {
		return "IMVoiceBean [tuid=" + tuid + ", tm=" + tm + 
				", second=" + second
				+ ", voiceurl=" + voiceurl + "]";
	}
	
	
	
}
