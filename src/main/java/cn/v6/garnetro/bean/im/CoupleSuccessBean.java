/*
 * Serializable holder of five string fields: an order id, plus a uid and alias on the get side and
 * on the send side, filled and read through plain getters and setters.
 */
package cn.v6.garnetro.bean.im;

import java.io.Serializable;

public class CoupleSuccessBean implements Serializable{

	/**
	 * A fixed serialVersionUID means serialized instances are matched by this value rather than by
	 * a hash computed from the class shape; changing it makes data written earlier unreadable.
	 */
	private static final long serialVersionUID = 1488771688880957748L;
	private String orderid;
	private String get_uid;
	private String get_alias;
	private String send_uid;
	private String send_alias;
	public String getGet_alias() {
		return get_alias;
	}
	public String getGet_uid() {
		return get_uid;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getSend_alias() {
		return send_alias;
	}
	public String getSend_uid() {
		return send_uid;
	}
	public void setGet_alias(String get_alias) {
		this.get_alias = get_alias;
	}
	public void setGet_uid(String get_uid) {
		this.get_uid = get_uid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setSend_alias(String send_alias) {
		this.send_alias = send_alias;
	}
	public void setSend_uid(String send_uid) {
		this.send_uid = send_uid;
	}
	@Override
	public String toString() {
		// Every field is printed inside single quotes, so a null value appears as 'null'.
		return "CoupleSuccessBean{" +
				"orderid='" + orderid + '\'' +
				", get_uid='" + get_uid + '\'' +
				", get_alias='" + get_alias + '\'' +
				", send_uid='" + send_uid + '\'' +
				", send_alias='" + send_alias + '\'' +
				'}';
	}
}
