/*
 * Describes a user on a mic slot: two stream addresses, nickname and id, position, volume level,
 * time left before leaving the mic, flash mode, picture, a video-mic flag and an AceCardBean.
 * Every value but acecard is a String stored and returned as given. toString prints all twelve
 * fields, acecard through its own toString. It does not call the MessageBean toString, so
 * inherited fields are not part of the text.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import com.v6.room.bean.AceCardBean;

public class ChatMicBean extends MessageBean {
	private String flvtitle;		//视频播放流地址
	private String secflvtitle;
	private String alias;			//用户的昵称
	private String uid;				//用户的ID
	private String site;			//用户位置信息
	/**
	 * An unset sound is null here, not "0"; the default level named in the note is not applied by
	 * this class.
	 */
	private String sound;			//用户声音音量等级，默认0
	private String prid;			//主播播放器ID
	/**
	 * Kept as text, so a countdown built from it needs the caller to parse it first.
	 */
	private String lasttm;			//下麦剩余时间
	/**
	 * Holds the flash code as text, such as "2"; the setter does no range check, so a value
	 * outside 0 to 3 is stored unchanged.
	 */
	private String lmode;			//是否闪屏白、黑、红 (0默认，1白屏，2黑屏，3红屏)
	private String picuser;			//用户头像地址
	private String isvideo;			//是否为视频麦（1是）
	private AceCardBean acecard;		//同玩卡
	public AceCardBean getAcecard() {
		return acecard;		//同玩卡
	}
	public String getAlias() {
		return alias;
	}
	public String getFlvtitle() {
		return flvtitle;
	}
	public String getIsvideo() {
		return isvideo;
	}
	public String getLasttm() {
		return lasttm;
	}
	public String getLmode() {
		return lmode;
	}
	public String getPicuser() {
		return picuser;
	}
	public String getPrid() {
		return prid;
	}
	public String getSecflvtitle() {
		return secflvtitle;
	}
	public String getSite() {
		return site;
	}
	public String getSound() {
		return sound;
	}
	public String getUid() {
		return uid;
	}
	public void setAcecard(AceCardBean acecard) {
		this.acecard = acecard;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setFlvtitle(String flvtitle) {
		this.flvtitle = flvtitle;
	}
	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}
	public void setLasttm(String lasttm) {
		this.lasttm = lasttm;
	}
	public void setLmode(String lmode) {
		this.lmode = lmode;
	}
	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}
	public void setPrid(String prid) {
		this.prid = prid;
	}
	public void setSecflvtitle(String secflvtitle) {
		this.secflvtitle = secflvtitle;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public void setSound(String sound) {
		this.sound = sound;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "ChatMicBean{" +
				"flvtitle='" + flvtitle + '\'' +
				", secflvtitle='" + secflvtitle + '\'' +
				", alias='" + alias + '\'' +
				", uid='" + uid + '\'' +
				", site='" + site + '\'' +
				", sound='" + sound + '\'' +
				", prid='" + prid + '\'' +
				", lasttm='" + lasttm + '\'' +
				", lmode='" + lmode + '\'' +
				", picuser='" + picuser + '\'' +
				", isvideo='" + isvideo + '\'' +
				", acecard=" + acecard +
				'}';
	}
}
