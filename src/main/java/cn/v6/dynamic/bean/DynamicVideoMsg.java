/*
 * Plain data holder that extends DynamicBaseMsg with string fields for a video message: url,
 * title, playurl, vid, link, and the two flags isHot and isSing.
 */
package cn.v6.dynamic.bean;

public class DynamicVideoMsg extends DynamicBaseMsg {
	
	private String url;
	private String title;
	private String playurl;
	private String vid;
	private String link;
	/**
	 * Both flags are kept as strings, not booleans, so callers must compare the text themselves;
	 * nothing in this class parses them.
	 */
	private String isHot;// 是否是热门视频
	private String isSing;
	
	public String getIsHot() {
		return isHot;
	}

	public String getIsSing() {
		return isSing;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public void setIsSing(String isSing) {
		this.isSing = isSing;
	}

	public String getLink() {
		return link;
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

	public void setLink(String link) {
		this.link = link;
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
