/*
 * Carries a room's checkpoint challenge status as two string codes on top of MessageBean. toString
 * prints only these two codes and none of the inherited fields.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class CheckpointStatusBean extends MessageBean {
	/**
	 * Both codes are strings, so a check compares text such as "1". Unset fields are null and
	 * match none of the listed codes.
	 */
	private String eventRoom; // 0：未加入活动 1：加入了活动
	private String eventOpen; // 1:活动未开启  2:活动未开始  3:活动开始

	public String getEventOpen() {
		return eventOpen;
	}

	public String getEventRoom() {
		return eventRoom;
	}

	public void setEventOpen(String eventOpen) {
		this.eventOpen = eventOpen;
	}

	public void setEventRoom(String eventRoom) {
		this.eventRoom = eventRoom;
	}

	@Override
	public String toString() {
		return "CheckpointStatusBean{" +
				"eventRoom='" + eventRoom + '\'' +
				", eventOpen='" + eventOpen + '\'' +
				'}';
	}
}
