/*
 * Serializable song holder with audname, aid and link strings, plus a toString that prints all
 * three.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

/**
 * 动态 歌曲Model
 */
public class WeiBoMp3Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields start as empty strings, so the getters return null only if a setter was passed null.
	 */
	private String audname = "";
	private String aid = "";
	private String link = "";

	
	
	
	public String getAid() {
		return aid;
	}

	public String getAudname() {
		return audname;
	}


	public String getLink() {
		return link;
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

	@Override
	public String toString() {
		return "WeiBoMp3Bean [audname=" + audname + ", aid=" + aid + ", link="
				+ link + "]";
	}

	
	

}
