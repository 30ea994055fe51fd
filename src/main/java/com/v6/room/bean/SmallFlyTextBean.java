/*
 * Chat message fields for a sender, text content, a bubble type and frid.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;

public class SmallFlyTextBean extends BaseMsg {

	public String from; //发送者的id
	public String content; //内容
	public String pic; //气泡类型
	public String frid;
}
