/*
 * A plain holder of three strings with getters and setters. It extends nothing and implements
 * nothing, unlike most of the beans beside it.
 */
package cn.v6.garnetro.bean;

public class AnchorWishGiftBean {

	private String id;
	private String title;
	private String pric;

	public String getId() {
		return id;
	}
	public String getPric() {
		return pric;
	}
	public String getTitle() {
		return title;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPric(String pric) {
		this.pric = pric;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
