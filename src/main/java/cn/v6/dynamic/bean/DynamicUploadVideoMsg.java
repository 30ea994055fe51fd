/*
 * Plain data holder that extends DynamicBaseMsg with five string fields for an uploaded video:
 * url, title, playurl, edtm and vid.
 */
package cn.v6.dynamic.bean;

public class DynamicUploadVideoMsg extends DynamicBaseMsg {
	
	/**
	 * No field has a default, so each getter returns null until its setter runs.
	 */
	private String url;
	private String title;
	private String playurl;
	private String edtm;
	private String vid;
	public String getEdtm() {
		return edtm;
	}
	public String getPlayurl() {
		return playurl;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	
	public String getVid() {
		return vid;
	}
	public void setEdtm(String edtm) {
		this.edtm = edtm;
	}
	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setVid(String vid) {
		this.vid = vid;
	}
}
