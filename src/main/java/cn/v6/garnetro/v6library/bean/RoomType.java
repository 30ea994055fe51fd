/*
 * Holds only static final string constants. They are compile-time constants, so callers inline
 * their values.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class RoomType implements Serializable{
	/**
	 *  电台房
	 */
	public final static String TYPE_RADIO = "voice";
	/**
	 * 视频爱豆
	 */
	public final static String TYPE_VIDEOLOVE = "videoLove";

}
