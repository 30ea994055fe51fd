/*
 * Order status event that extends BaseEvent and is also Serializable. It carries flag, content and
 * key, the sixCoin, zuan6 and shengCoin amounts as strings, and an int payType. It only stores
 * values, with getters, setters and toString.
 */
package cn.v6.frameworks.recharge.bean;

import com.common.bus.BaseEvent;

import java.io.Serializable;

public class OrderStatusBean extends BaseEvent implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized objects readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String flag;
	private String content;
	private String key;
	private String sixCoin;
	private String zuan6;
	/**
	 * An unset payType reads as 0, while every unset string field reads as null.
	 */
	private int payType;
	private String shengCoin;

	public String getContent() {
		return content;
	}

	public String getFlag() {
		return flag;
	}

	public String getKey() {
		return key;
	}

	public String getSixCoin() {
		return sixCoin;
	}

	public String getZuan6() {
		return zuan6;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSixCoin(String sixCoin) {
		this.sixCoin = sixCoin;
	}

	public void setZuan6(String zuan6) {
		this.zuan6 = zuan6;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getShengCoin() {
		return shengCoin;
	}

	public void setShengCoin(String shengCoin) {
		this.shengCoin = shengCoin;
	}

	/**
	 * payType is printed unquoted and every string field is quoted.
	 */
	@Override
	public String toString() {
		return "OrderStatusBean{" +
				"flag='" + flag + '\'' +
				", content='" + content + '\'' +
				", key='" + key + '\'' +
				", sixCoin='" + sixCoin + '\'' +
				", zuan6='" + zuan6 + '\'' +
				", payType=" + payType +
				", shengCoin='" + shengCoin + '\'' +
				'}';
	}
}
