/*
 * Event carrying a numeric type id and a timestamp in seconds, which it can format as hours and
 * minutes. Subclasses such as the video-game intro message add their own payload fields.
 */
package cn.v6.garnetro.v6library.bean;

import com.common.bus.BaseEvent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageBean extends BaseEvent implements Serializable{
	private static final long serialVersionUID = 1L;
	private int typeId;
	private long tm;
	
	/**
	 * tm is in seconds, so it is multiplied by 1000 for Date. A new formatter in the device's
	 * default time zone is created on each call, so 0 gives 08:00 in UTC+8.
	 */
	private String getTime(long tm) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(tm * 1000));
    }
	public String getFormatTm() {
		return getTime(tm);
	}
	
	public long getTm() {
		return tm;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	@Override
	public String toString() {
		return "MessageBean [typeId=" + typeId + ", tm=" + tm + "]";
	}
	
}
