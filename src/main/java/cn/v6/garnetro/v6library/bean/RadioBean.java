/*
 * Describes one radio room entry: ids, module, template and type codes, a speaker list, room text,
 * user and seat details, and a recommendation source. recSrc starts as an empty string, the int
 * fields start at 0, and the other references start null. All nested types are static and
 * Serializable, so the whole object graph can be serialized with the outer bean.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class RadioBean implements Serializable {

	private static final long serialVersionUID = 6651347607922362690L;

	/** 用户ID */
	private String uid;

	/** 模块 */
	private String module;

	/**
	 * recid has no description and is stored as given.
	 */
	private String recid;

	/** 说话者列表 */
	private List<SoundList> soundlist;

	/** 约播标题 **/
	private String typeTitle;

	/** 约播房间类型 */
	private int typeId;

	/** 模板类型 **/
	private int tplType;

	/**
	 * num stays 0 when it is never set, so a 0 cannot be told apart from a missing value.
	 */
	private int num;

	/** 房间信息 */
	private RadioRoom roomInfo;

	/** 推荐来源 */
	private String recSrc = "";

	private RadioUser userInfo;

	/** 座位信息 */
	private SeatList seatList;

	public String getModule() {
		return module;
	}

	public int getNum() {
		return num;
	}

	/**
	 * Returns "" rather than null unless setRecSrc was given null.
	 */
	public String getRecSrc() {
		return recSrc;
	}

	public String getRecid() {
		return recid;
	}

	public RadioRoom getRoomInfo() {
		return roomInfo;
	}

	public SeatList getSeatList() {
		return seatList;
	}

	public List<SoundList> getSoundlist() {
		return soundlist;
	}

	public int getTplType() {
		return tplType;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getTypeTitle() {
		return typeTitle;
	}

	public String getUid() {
		return uid;
	}

	public RadioUser getUserInfo() {
		return userInfo;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setRecSrc(String recSrc) {
		this.recSrc = recSrc;
	}

	public void setRecid(String recid) {
		this.recid = recid;
	}

	public void setRoomInfo(RadioRoom roomInfo) {
		this.roomInfo = roomInfo;
	}

	public void setSeatList(SeatList seatList) {
		this.seatList = seatList;
	}

	public void setSoundlist(List<SoundList> soundlist) {
		this.soundlist = soundlist;
	}

	public void setTplType(int tplType) {
		this.tplType = tplType;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserInfo(RadioUser userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Declares no serialVersionUID, so the JVM derives one from the class shape, and changing its
	 * members changes that id. rid and uid are ints here, while the outer uid is a String.
	 */
	public static class SeatList implements Serializable {

		/** 房间rid */
		private int rid;

		/** 用户ID */
		private int uid;

		/** 昵称 */
		private String alias;

		/** 头像 */
		private String picuser;

		public String getAlias() {
			return alias;
		}

		public String getPicuser() {
			return picuser;
		}

		public int getRid() {
			return rid;
		}

		public int getUid() {
			return uid;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		public void setPicuser(String picuser) {
			this.picuser = picuser;
		}

		public void setRid(int rid) {
			this.rid = rid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}
	}

	/**
	 * Uses public fields with no accessors, so callers read and write them directly.
	 */
	public static class SoundList implements Serializable {

		/** 说话者uid */
		public String uid;
		/** 头像 */
		public String picuser;
	}

	/**
	 * Holds its rid as a String, unlike the int rid in SeatList; pos_pic has no description.
	 */
	public static class RadioUser implements Serializable {
		/** 昵称 */
		public String alias;

		/** 房间rid */
		public String rid;

		/** 头像 */
		public String picuser;

		public String pos_pic;
	}

	public static class RadioRoom implements Serializable {

		/** 玩法介绍 */
		public String playIntro;

		/** 房间标题 */
		public String title;
	}
}
