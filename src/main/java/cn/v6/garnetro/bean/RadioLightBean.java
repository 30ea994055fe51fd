/*
 * Carries a light value and a seat value as raw strings on top of the MessageBean fields, and
 * toString prints both.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * <p>Title: RadioLightBean<／p>
 * <p>Description: 开麦、闭麦bean<／p>
 */
public class RadioLightBean extends MessageBean{
	private String light;
	private String seat;
	public String getLight() {
		return light;
	}
	public String getSeat() {
		return seat;
	}
	public void setLight(String light) {
		this.light = light;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
	@Override
	public String toString() {
		return "RadioLightBean{" +
				"light='" + light + '\'' +
				", seat='" + seat + '\'' +
				'}';
	}
}
