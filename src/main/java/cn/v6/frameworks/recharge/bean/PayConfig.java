/*
 * Holds the parameters of a recharge request. gatetype has no setter and is derived from payType
 * by generateGateType. Both the full constructor and setPayType call it, so the two stay in step.
 * The no-argument constructor leaves gatetype null until setPayType is called.
 */
package cn.v6.frameworks.recharge.bean;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class PayConfig{

	/**
	 * These five constants are the only payType values that generateGateType maps to a gatetype.
	 */
	public static final int PAYTYPE_WX = 1;//微信
	public static final int PAYTYPE_ALI = 2;//支付宝
	public static final int PAYTYPE_BANKLINE = 3;//网银
	public static final int PAYTYPE_CHINA_MOBILE = 4;//移动
	public static final int PAYTYPE_CHINA_UNICOM = 5;//联通

	public PayConfig() {
		super();
	}
	/**
	 * payType is assigned before generateGateType runs, because the switch reads that field.
	 */
	public PayConfig(int type,String money, String ovalue, String pxuid, String cardno,
					 String cardpwd, String goldcardid, String propid, String tno,String otheruid) {
		super();
		this.payType = type;
		generateGateType();
		this.money = money;
		this.ovalue = ovalue;
		this.pxuid = pxuid;
		this.cardno = cardno;
		this.cardpwd = cardpwd;
		this.goldcardid = goldcardid;
		this.propid = propid;
		this.tno = tno;
		this.otheruid = otheruid;
	}

	/**
	 * 金额
	 */
	private String money;

	private String ovalue;

	private String pxuid;

	/**
	 * 卡号
	 */
	private String cardno;

	/**
	 * 密码
	 */
	private String cardpwd;

	private String goldcardid;

	private String propid;

	/**
	 * Changed only through the full constructor or setPayType, and both regenerate gatetype.
	 */
	private int payType;

	/**
	 * 充值方式标识，由payType决定
	 */
	private String gatetype;

	private String tno;

	private String otheruid;

	/**
	 * Maps payType to a gatetype string. For example, 2 gives "yibanalipay" and 1 asks
	 * PackageConfigUtils for the value. Any other value, such as 0 or 6, falls to default and
	 * leaves gatetype as it was: null on a fresh object, or the previous type's value after an
	 * earlier setPayType.
	 */
	private void generateGateType(){
		switch (payType){
			case PAYTYPE_WX:
				gatetype =  PackageConfigUtils.getGatatypeOnWeixin();
				break;

			case PAYTYPE_ALI:
				gatetype = "yibanalipay";
				break;

			case PAYTYPE_BANKLINE:
				gatetype = "bankline";
				break;

			case PAYTYPE_CHINA_MOBILE:
				gatetype = "yeepayszx";
				break;

			case PAYTYPE_CHINA_UNICOM:
				gatetype = "yeepayunicom";
				break;

			default:
				break;
		}

		// Every call logs both payType and the resulting gatetype at error level through LogUtils.
		LogUtils.e("PayConfig","payType==="  + payType);
		LogUtils.e("PayConfig","gatetype==="  + gatetype);

	}

	public String getCardno() {
		return cardno;
	}

	public String getCardpwd() {
		return cardpwd;
	}

	public String getGatetype() {
		return gatetype;
	}

	public String getGoldcardid() {
		return goldcardid;
	}

	public String getMoney() {
		return money;
	}

	public String getOtheruid() {
		return otheruid;
	}

	public String getOvalue() {
		return ovalue;
	}

	public int getPayType() {
		return payType;
	}

	public String getPropid() {
		return propid;
	}

	public String getPxuid() {
		return pxuid;
	}

	public String getTno() {
		return tno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setCardpwd(String cardpwd) {
		this.cardpwd = cardpwd;
	}

	public void setGoldcardid(String goldcardid) {
		this.goldcardid = goldcardid;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setOtheruid(String otheruid) {
		this.otheruid = otheruid;
	}

	public void setOvalue(String ovalue) {
		this.ovalue = ovalue;
	}

	/**
	 * Setting the type recomputes gatetype at once, so getGatetype always matches the last mapped
	 * type.
	 */
	public void setPayType(int payType) {
		this.payType = payType;
		generateGateType();
	}

	public void setPropid(String propid) {
		this.propid = propid;
	}

	public void setPxuid(String pxuid) {
		this.pxuid = pxuid;
	}

	public void setTno(String tno) {
		this.tno = tno;
	}

	/**
	 * Lists every field except otheruid.
	 */
	@NonNull
	@Override
	public String toString() {
		return "PayConfig{" +
				"money='" + money + '\'' +
				", ovalue='" + ovalue + '\'' +
				", pxuid='" + pxuid + '\'' +
				", cardno='" + cardno + '\'' +
				", cardpwd='" + cardpwd + '\'' +
				", goldcardid='" + goldcardid + '\'' +
				", propid='" + propid + '\'' +
				", payType=" + payType +
				", gatetype='" + gatetype + '\'' +
				", tno='" + tno + '\'' +
				'}';
	}
}
