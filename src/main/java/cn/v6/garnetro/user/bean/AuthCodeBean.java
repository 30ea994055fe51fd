/*
 * Holds three string values with plain getters and setters, and shows all three in toString.
 */
package cn.v6.garnetro.user.bean;

public class AuthCodeBean {

	/**
	 * limit 短信验证码剩余发送次数 format: "1"||"0"
	 * maxlimit 短信验证码最多发送次数 format: "5"
	 * phone 脱敏手机号 format: "138****0000"
	 */

	private String limit;
	private String maxlimit;
	private String phone;

	public String getLimit() {
		return limit;
	}

	public String getMaxlimit() {
		return maxlimit;
	}

	public String getPhone() {
		return phone;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setMaxlimit(String maxlimit) {
		this.maxlimit = maxlimit;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Each value is wrapped in single quotes. A null field therefore prints as 'null', and phone
	 * prints exactly as stored.
	 */
	@Override
	public String toString() {
		return "AuthCodeBean{" +
				"limit='" + limit + '\'' +
				", maxlimit='" + maxlimit + '\'' +
				", phone='" + phone + '\'' +
				'}';
	}
}
