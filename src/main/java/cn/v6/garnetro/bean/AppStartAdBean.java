/*
 * Holds one start-up ad record as a plain serializable data holder. Every field is private with a
 * matching getter and setter, nothing is computed, and no setter checks its input, so null and
 * empty strings pass through exactly as given.
 */
package cn.v6.garnetro.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppStartAdBean implements Serializable {

	/**
	 * Fixed stream version for Java serialization: copies saved under this value stay readable
	 * while the field layout stays compatible, and changing the value makes older serialized
	 * copies fail to load.
	 */
	private static final long serialVersionUID = -857878069236052017L;

	private String etm;
	private String eventpic;
	private String forceLogin;
	private String id;
	/**
	 * The only primitive field, so it reads 0 rather than null when it was never set.
	 */
	private int libtype;
	private String md5;
	private String showtm;
	private String title;
	private String type;
	// JSON 字段名为 rid
	@SerializedName("rid")
	private String uid;
	private String url;

	public String getEtm() {
		return etm;
	}

	public String getEventpic() {
		return eventpic;
	}

	public String getForceLogin() {
		return forceLogin;
	}

	public String getId() {
		return id;
	}

	public int getLibtype() {
		return libtype;
	}

	public String getMd5() {
		return md5;
	}

	public String getShowtm() {
		return showtm;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public void setEtm(String etm) {
		this.etm = etm;
	}

	public void setEventpic(String eventpic) {
		this.eventpic = eventpic;
	}

	public void setForceLogin(String forceLogin) {
		this.forceLogin = forceLogin;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLibtype(int libtype) {
		this.libtype = libtype;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setShowtm(String showtm) {
		this.showtm = showtm;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
