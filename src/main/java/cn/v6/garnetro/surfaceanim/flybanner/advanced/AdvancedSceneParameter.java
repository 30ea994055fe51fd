/*
 * Holds one banner's data: the message text, the background image URL, and the link, room id, room
 * uid and rtype that AdvancedElement copies into its tap parameters. It has only plain getters and
 * setters, and linkUrl is reached through getLinkurl/setLinkurl.
 */
package cn.v6.garnetro.surfaceanim.flybanner.advanced;

import cn.v6.garnetro.surfaceanim.AnimScene;

public class AdvancedSceneParameter  extends AnimScene.SceneParameter {

	/**
	 * Must be set before drawing, because AdvancedElement calls msg.length() on every frame.
	 */
	private CharSequence msg;
	private String bgUrl;
	private String linkUrl;
	private String toRoomId;
	private String toRoomUid;
	private String rtype;

	public String getBgUrl() {
		return bgUrl;
	}
	public String getLinkurl() {
		return linkUrl;
	}
	public CharSequence getMsg() {
		return msg;
	}
	public String getRtype() {
		return rtype;
	}
	public String getToRoomId() {
		return toRoomId;
	}
	public String getToRoomUid() {
		return toRoomUid;
	}
	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}
	public void setLinkurl(String linkurl) {
		this.linkUrl = linkurl;
	}
	public void setMsg(CharSequence msg) {
		this.msg = msg;
	}
	public void setRtype(String rtype) {
		this.rtype = rtype;
	}
	public void setToRoomId(String toRoomId) {
		this.toRoomId = toRoomId;
	}
	public void setToRoomUid(String toRoomUid) {
		this.toRoomUid = toRoomUid;
	}
}
