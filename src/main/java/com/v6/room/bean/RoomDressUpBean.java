/*
 * Serializable description of one skin component: level, type, download url, zip MD5 and a server
 * identity. Equality and hashing use only type and url, so these beans can act as keys in
 * hash-based sets and maps.
 */
package com.v6.room.bean;

import java.io.Serializable;

public class RoomDressUpBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String level;//该铠甲所代表的房间等级
	private String type;//皮肤的组件类型
	private String url;//当前皮肤资源的下载地址
	private String md5;//皮肤压缩zip包的MD5校验码
	private String identity;//服务器生成返回，客户端判断资源zip文件是否改变

	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	@Override
	public String toString() {
		return "RoomDressUpBean{" +
				"level='" + level + '\'' +
				", type='" + type + '\'' +
				", url='" + url + '\'' +
				", md5='" + md5 + '\'' +
				", identity='" + identity + '\'' +
				'}';
	}


	/**
	 * 以type和url判断是否相同
	 */
	@Override
	public int hashCode() {
		// Null fields count as 0; with type null and url "a" the result is 31 * 0 + 97 = 97.
		int result = type != null ? type.hashCode() : 0;
		result = 31 * result + (url != null ? url.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		// An exact class match is required, so an instance of a subclass never equals a
		// RoomDressUpBean.
		if (obj == null || obj.getClass() != RoomDressUpBean.class)
			return false;
		RoomDressUpBean roomDressUpBean = (RoomDressUpBean) obj;
		// Two nulls count as equal. level, md5 and identity are ignored, so beans with the same
		// type and url but different md5 values compare equal.
		return !(type != null ? !type.equals(roomDressUpBean.type) : roomDressUpBean.type != null)
				&& (url != null ? url.equals(roomDressUpBean.url) : roomDressUpBean.url == null);
	}
}
