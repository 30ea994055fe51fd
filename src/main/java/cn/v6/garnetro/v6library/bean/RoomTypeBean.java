/*
 * Stores a template id and a template type as raw strings, with no parsing, so any numeric meaning
 * is left to callers.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class RoomTypeBean implements Serializable{
	/** 模板ID **/
	private String tplId;
	/** 模板类型 **/
	private String tplType;

	public String getTplId() {
		return tplId;
	}

	public String getTplType() {
		return tplType;
	}

	public void setTplId(String tplId) {
		this.tplId = tplId;
	}

	public void setTplType(String tplType) {
		this.tplType = tplType;
	}

	/**
	 * Unset fields print as quoted null, for example RoomTypeBean{tplId='null', tplType='null'}.
	 */
	@Override
	public String toString() {
		return "RoomTypeBean{" +
				"tplId='" + tplId + '\'' +
				", tplType='" + tplType + '\'' +
				'}';
	}
}
