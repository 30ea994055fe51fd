/*
 * Holds one followed user as string fields plus an optional OnRoom record, and exposes everything
 * through plain getters and setters. Flags such as isLive, isSpecial and isfollow are strings, so
 * comparisons must be made against string values. The bean is Serializable, so it and its nested
 * OnRoom can be passed as a serialized object.
 */
package cn.v6.garnetro.user.bean;

import java.io.Serializable;

public class FollowUserBean implements Serializable {

	/**
	 * Pinned to 1L so that compatible field changes do not alter the serialized stream identifier.
	 */
	private static final long serialVersionUID = 1L;
	private String coin6rank;
	private String isLive;
	private String isSpecial;
	private String isfollow;
	private String nickname;
	private String pic;
	private String remark;
	private String rid;
	private String uid;
	private String username;
	private String wealthrank;
	/**
	 * The v-prefixed fields use accessors such as getvAge and setvAge. Under JavaBean rules these
	 * map to property names starting with vAge.
	 */
	private String vAge;
	private String vCity;
	private String vDeclaration;
	private String vSex;
	/**
	 * May be null. It is only assigned through setvOnRoom.
	 */
	private OnRoom vOnRoom;

	public String getCoin6rank() {
		return coin6rank;
	}

	public String getIsLive() {
		return isLive;
	}

	public String getIsSpecial() {
		return isSpecial;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPic() {
		return pic;
	}

	public String getRemark() {
		return remark;
	}

	public String getRid() {
		return rid;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getWealthrank() {
		return wealthrank;
	}

	public String getvAge() {
		return vAge;
	}

	public String getvCity() {
		return vCity;
	}

	public String getvDeclaration() {
		return vDeclaration;
	}

	public OnRoom getvOnRoom() {
		return vOnRoom;
	}

	public String getvSex() {
		return vSex;
	}

	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}

	public void setIsSpecial(String isSpecial) {
		this.isSpecial = isSpecial;
	}

	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}

	public void setvAge(String vAge) {
		this.vAge = vAge;
	}

	public void setvCity(String vCity) {
		this.vCity = vCity;
	}

	public void setvDeclaration(String vDeclaration) {
		this.vDeclaration = vDeclaration;
	}

	public void setvOnRoom(OnRoom vOnRoom) {
		this.vOnRoom = vOnRoom;
	}

	public void setvSex(String vSex) {
		this.vSex = vSex;
	}

	/**
	 * Must itself be Serializable; otherwise serializing a FollowUserBean with a non-null vOnRoom
	 * would throw NotSerializableException. It declares no serialVersionUID, so the identifier is
	 * computed from the class shape.
	 */
	public static class OnRoom implements Serializable {

		private String rid;
		private String uid;
		private String videoTemplate;

		public String getRid() {
			return rid;
		}

		public String getUid() {
			return uid;
		}

		public String getVideoTemplate() {
			return videoTemplate;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setVideoTemplate(String videoTemplate) {
			this.videoTemplate = videoTemplate;
		}
	}

}
