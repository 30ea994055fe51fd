/*
 * Pairs menu text with a Drawable and an int menu flag.
 */
package cn.v6.garnetro.bean;

import android.graphics.drawable.Drawable;

public class MoreItemBean {
	String text;
	Drawable pic;
	int menuFlag;
	
	/**
	 * This two-argument form leaves menuFlag at its default of 0.
	 */
	public MoreItemBean(String text, Drawable pic) {
		super();
		this.text = text;
		this.pic = pic;
	}
	public MoreItemBean(String text, Drawable pic, int menuFlag) {
		super();
		this.text = text;
		this.pic = pic;
		this.menuFlag = menuFlag;
	}
		
	

	public int getMenuFlag() {
		return menuFlag;
	}
	public void setMenuFlag(int menuFlag) {
		this.menuFlag = menuFlag;
	}
	public Drawable getPic() {
		return pic;
	}

	public void setPic(Drawable pic) {
		this.pic = pic;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Prints only text and pic; menuFlag does not appear in the output.
	 */
	@Override
	public String toString() {
		return "MoreItemBean [text=" + text + ", pic=" + pic + "]";
	}


}
