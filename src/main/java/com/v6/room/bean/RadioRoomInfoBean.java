/*
 * Serializable holder for three text fields (title, playIntro, tips) with accessors and a readable
 * toString.
 */
package com.v6.room.bean;

import java.io.Serializable;

public class RadioRoomInfoBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized copies readable while the field set is unchanged;
	 * the int literal is widened to long.
	 */
	private static final long serialVersionUID = -1231239943;

	private String title;
	private String playIntro;
	private String tips;
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getPlayIntro() {
		return playIntro;
	}

	public void setPlayIntro(String playIntro) {
		this.playIntro = playIntro;
	}
	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	@Override
	public String toString() {
		return "RadioRoomInfoBean{" +
				"title='" + title + '\'' +
				", playIntro='" + playIntro + '\'' +
				", tips='" + tips + '\'' +
				'}';
	}
}
