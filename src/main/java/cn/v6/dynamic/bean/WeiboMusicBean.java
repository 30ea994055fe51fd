/*
 * Serializable song holder with audname, ualias, aid, uid and link strings, which are only stored
 * and returned.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

/**
 * 动态 歌曲Model
 */
public class WeiboMusicBean implements Serializable {

	/**
	 * Fixed id for Java serialization; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4567425157326424436L;

	private String audname;
	private String ualias;
	private String aid;
	private String uid;
	private String link;

	public String getAid() {
		return aid;
	}

	public String getAudname() {
		return audname;
	}

	public String getLink() {
		return link;
	}

	public String getUalias() {
		return ualias;
	}

	public String getUid() {
		return uid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAudname(String audname) {
		this.audname = audname;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setUalias(String ualias) {
		this.ualias = ualias;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Static accessor that returns the constant serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
