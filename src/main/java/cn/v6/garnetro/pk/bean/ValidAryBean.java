/*
 * Holds one user's detail record as nine String fields, each with a getter and setter, plus a
 * derived plain-text view of msg. Counts such as etotal, num, tnum and bothnum are strings and
 * need parsing before arithmetic. An unset field reads as null.
 */
package cn.v6.garnetro.pk.bean;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.Html2Text;

/**
 * @ClassName: ValidAryBean
 * @Description: 个人详情信息
 */
public class ValidAryBean {
	private String isvalid;
	private String etotal;//本场票数
	private String num;//礼物数量
	private String tnum;//当前周信中的礼物数量
	private String bothnum;//礼物总数
	private String msg;//html信息
	private String random;
	private String level;//等级标题
	private String levelPic;//等级图片

	public String getBothnum() {
		return bothnum;
	}

	/**
	 * Follows the same rule as PkUserBean.getContentOfMsg: a null or empty msg yields "", and
	 * anything else goes through Html2Text.convertHtmlToText. getMsg keeps returning the raw HTML.
	 */
	public String getContentOfMsg() {
		if (TextUtils.isEmpty(msg)) {
			return "";
		}
		return Html2Text.convertHtmlToText(msg);
	}

	public String getEtotal() {
		return etotal;
	}

	public String getIsvalid() {
		return isvalid;
	}

	public String getLevel() {
		return level;
	}

	public String getLevelPic() {
		return levelPic;
	}

	public String getMsg() {
		return msg;
	}

	public String getNum() {
		return num;
	}

	public String getRandom() {
		return random;
	}

	public String getTnum() {
		return tnum;
	}

	public void setBothnum(String bothnum) {
		this.bothnum = bothnum;
	}

	public void setEtotal(String etotal) {
		this.etotal = etotal;
	}

	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevelPic(String levelPic) {
		this.levelPic = levelPic;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public void setTnum(String tnum) {
		this.tnum = tnum;
	}

	@Override
	public String toString() {
		// Prints every field, including the full raw msg HTML. Each value is wrapped in single
		// quotes, and a null shows as 'null'.
		return "ValidAryBean{" +
				"isvalid='" + isvalid + '\'' +
				", etotal='" + etotal + '\'' +
				", num='" + num + '\'' +
				", tnum='" + tnum + '\'' +
				", bothnum='" + bothnum + '\'' +
				", msg='" + msg + '\'' +
				", random='" + random + '\'' +
				", level='" + level + '\'' +
				", levelPic='" + levelPic + '\'' +
				'}';
	}
}
