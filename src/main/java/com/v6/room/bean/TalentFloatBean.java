/*
 * Serializable holder for the text and title of a floating notice.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 房间大厅通告顶部悬浮
 */
public class TalentFloatBean implements Serializable{
	
	/**
	 * Java serialization checks this id on read, so changing it stops older serialized data from
	 * loading.
	 */
	private static final long serialVersionUID = 1L;
	private String show;// 前台展现给用户的入口展示内容
	private String title;// 悬浮框标题

	public String getShow() {
		return show;
	}

	public String getTitle() {
		return title;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "TalentFloatBean [show=" + show + ", title=" + title + "]";
	}
	
}
