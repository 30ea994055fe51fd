/*
 * Selectable payment option that is Serializable and implements PayInfoInterface. getContent
 * builds its text from money and coin6 when type is 1 and otherwise returns the stored content.
 * getFormatMoney turns an integer money string into a grouped amount with two decimals.
 */
package cn.v6.frameworks.recharge.bean;

import java.io.Serializable;
import java.text.NumberFormat;

public class PaySelectBean implements Serializable,PayInfoInterface{

	private static final long serialVersionUID = 1L;

	private int type;
	private int id;
	private String content;
	private String money;
	private String coin6;


	/**
	 * Picks the currency word in the type-1 text of getContent.
	 */
	private boolean mIsSixCoin;//是否六币
	
	//提示用消息
	private String msg;

	
	public PaySelectBean() {
		super();
	}
	
	/**
	 * Leaves money and coin6 null, so it suits options whose type is not 1.
	 */
	public PaySelectBean(int type,int id,String content){
		this.type = type;
		this.id = id;
		this.content = content;
	}

	public String getCoin6() {
		return coin6;
	}

	@Override
	public String getContent() {

		// Example: type 1, money "10", coin6 "1000" and mIsSixCoin true give "充值10元兑换1000六币". With
		// mIsSixCoin false, the last word becomes "声币". An unset money or coin6 prints as "null".
		if(type == 1){
			return "充值"+money+"元兑换"+coin6 + (mIsSixCoin ? "六币" : "声币");
		}

		return content;
	}

	/**
	 * money must be a whole number. A value like "10.5", or a null money, makes Long.parseLong
	 * throw NumberFormatException. In a locale with comma grouping, "1234" gives "1,234.00元".
	 */
	public String getFormatMoney(){
		NumberFormat instance = NumberFormat.getInstance();
		instance.setMinimumFractionDigits(2);
		// 64 integer digits exceeds the 19 a long can have, so no leading digits are cut.
		instance.setMaximumIntegerDigits(64);

		return instance.format(Long.parseLong(money))+"元";
	}

	public int getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}

	public void setCoin6(String coin6) {
		this.coin6 = coin6;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setmIsSixCoin(boolean mIsSixCoin) {
		this.mIsSixCoin = mIsSixCoin;
	}

	@Override
	public String toString() {
		return "PaySelectBean{" +
				"type=" + type +
				", id=" + id +
				", content='" + content + '\'' +
				", money='" + money + '\'' +
				", coin6='" + coin6 + '\'' +
				", mIsSixCoin=" + mIsSixCoin +
				", msg='" + msg + '\'' +
				'}';
	}
}
