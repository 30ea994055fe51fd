/*
 * Serializable holder for a shared video: link, ualias, uid, url, playurl, vid and an isSmallVideo
 * flag. generateSmallVideoBean converts it into a library SmallVideoBean.
 */
package cn.v6.dynamic.bean;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;

import java.io.Serializable;

/**
 * 动态中视频广场分享model
 */
public class WeiboVideoBean implements Serializable {

	private static final long serialVersionUID = 1L;


	private String link;
	private String ualias;
	private String uid;
	private String url;
	private String playurl;
	/**
	 * Defaults to false until setSmallVideo is called; generateSmallVideoBean does not copy it.
	 */
	private boolean isSmallVideo;
	private String vid;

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
		return "WeiboVideoBean{" +
				"link='" + link + '\'' +
				", ualias='" + ualias + '\'' +
				", uid='" + uid + '\'' +
				", url='" + url + '\'' +
				", playurl='" + playurl + '\'' +
				", isSmallVideo=" + isSmallVideo +
				", vid='" + vid + '\'' +
				'}';
	}
	
	/**
	 * Builds a new SmallVideoBean on each call. It copies ualias to alias and url to bigpicurl,
	 * and passes uid, vid and playurl straight across, nulls included. Link and isSmallVideo are
	 * not carried over.
	 */
	public SmallVideoBean generateSmallVideoBean() {
        SmallVideoBean videoBean = new SmallVideoBean();
        videoBean.setAlias(getUalias());
        videoBean.setUid(getUid());
        videoBean.setVid(getVid());
        videoBean.setBigpicurl(getUrl());
        videoBean.setPlayurl(getPlayurl());
        return videoBean;
    }

	/**
	 * Static accessor for the constant serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
