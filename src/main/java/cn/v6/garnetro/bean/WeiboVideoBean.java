/*
 * Holds one video entry: its link, the uploader's alias and uid, a picture URL and a play URL, a
 * small-video flag and a video id. It can convert itself into a SmallVideoBean for code that works
 * with that type.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;

import java.io.Serializable;

public class WeiboVideoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String link;
	private String ualias;
	private String uid;
	private String url;
	private String playurl;
	/**
	 * Defaults to false until setSmallVideo is called.
	 */
	private boolean isSmallVideo;
	private String vid;

	/**
	 * Builds a new SmallVideoBean on each call, mapping ualias to alias and url to bigpicurl,
	 * while uid, vid and playurl keep their names; link and the small-video flag are not carried
	 * over.
	 */
	public SmallVideoBean generateSmallVideoBean() {
		SmallVideoBean smallVideoBean = new SmallVideoBean();
		smallVideoBean.setAlias(getUalias());
		smallVideoBean.setUid(getUid());
		smallVideoBean.setVid(getVid());
		smallVideoBean.setBigpicurl(getUrl());
		smallVideoBean.setPlayurl(getPlayurl());
		return smallVideoBean;
	}

	public String getLink() {
		return link;
	}

	public String getPlayurl() {
		return playurl;
	}

	public String getUalias() {
		return ualias;
	}

	public String getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public String getVid() {
		return vid;
	}

	public boolean isSmallVideo() {
		return isSmallVideo;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public void setSmallVideo(boolean isSmallVideo) {
		this.isSmallVideo = isSmallVideo;
	}

	public void setUalias(String ualias) {
		this.ualias = ualias;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	@Override
	public String toString() {
		return "WeiboVideoBean{link='" + link + "', ualias='" + ualias + "', uid='" + uid + "', url='" + url
				+ "', playurl='" + playurl + "', isSmallVideo=" + isSmallVideo + ", vid='" + vid + "'}";
	}

	/**
	 * Static accessor for the fixed serial version, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
