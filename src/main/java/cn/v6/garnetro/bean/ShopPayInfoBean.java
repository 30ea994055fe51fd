/*
 * Groups a card's identity, two integer type codes, an order status object and a PayMoney price
 * breakdown into one object with plain accessors. The two nested classes are static, so they can
 * be built on their own. Nothing here parses or checks any value.
 */
package cn.v6.garnetro.bean;

public class ShopPayInfoBean {

	private CardInfo cardInfo;
	/**
	 * cardType and payType are primitives, so they read as 0 until set rather than null.
	 */
	private int cardType;
	private int payType;
	/**
	 * The field is named after its type, CardOrderStatusBean, while its getter and setter use the
	 * name OrderStatusBean.
	 */
	private CardOrderStatusBean CardOrderStatusBean;
	private PayMoney payMoney;
	
	public CardInfo getCardInfo() {
		return cardInfo;
	}
	public int getCardType() {
		return cardType;
	}
	public CardOrderStatusBean getOrderStatusBean() {
		return CardOrderStatusBean;
	}
	public PayMoney getPayMoney() {
		return payMoney;
	}
	public int getPayType() {
		return payType;
	}
	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public void setOrderStatusBean(CardOrderStatusBean orderStatusBean) {
		this.CardOrderStatusBean = orderStatusBean;
	}
	public void setPayMoney(PayMoney payMoney) {
		this.payMoney = payMoney;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}

	public static class CardInfo{
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

	}
	/**
	 * Every amount stays an unparsed string, so a caller doing arithmetic must convert it and
	 * handle null or non-numeric text.
	 */
	public static class PayMoney{

		private String discount;
		private String ovalue;
		private String price;
		private String real_price;
		private String return_coin6;

		public String getDiscount() {
			return discount;
		}
		public String getOvalue() {
			return ovalue;
		}
		public String getPrice() {
			return price;
		}
		public String getReal_price() {
			return real_price;
		}
		public String getReturn_coin6() {
			return return_coin6;
		}
		public void setDiscount(String discount) {
			this.discount = discount;
		}
		public void setOvalue(String ovalue) {
			this.ovalue = ovalue;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public void setReal_price(String real_price) {
			this.real_price = real_price;
		}
		public void setReturn_coin6(String return_coin6) {
			this.return_coin6 = return_coin6;
		}

	}

}
