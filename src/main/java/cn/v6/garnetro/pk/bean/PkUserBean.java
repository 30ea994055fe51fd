/*
 * Holds one pk session's counters and html message, plus two PkUserInfoBean records, userInfo and
 * tuserInfo, with plain getters and setters. Either record stays null until it is set.
 */
package cn.v6.garnetro.pk.bean;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.Html2Text;

/**
 * @ClassName: PkUserBean
 * @Description: 个人pk信息
 */
public class PkUserBean {
	private int bothnum;//pk时长
	private int etotal;//本场票数
	private int isvalid;//是否有效
	private String msg;//胜负html

	private PkUserInfoBean userInfo;
	private PkUserInfoBean tuserInfo;

	public int getBothnum() {
		return bothnum;
	}

	/**
	 * Returns "" when msg is null or empty, because TextUtils.isEmpty covers both cases, so
	 * callers never get null here. Otherwise msg is passed to Html2Text.convertHtmlToText, while
	 * getMsg still returns the unconverted markup.
	 */
	public String getContentOfMsg() {
		if (TextUtils.isEmpty(msg)) {
			return "";
		}
		return Html2Text.convertHtmlToText(msg);
	}

	public int getEtotal() {
		return etotal;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public String getMsg() {
		return msg;
	}

	public PkUserInfoBean getTuserInfo() {
		return tuserInfo;
	}

	public PkUserInfoBean getUserInfo() {
		return userInfo;
	}

	public void setBothnum(int bothnum) {
		this.bothnum = bothnum;
	}

	public void setEtotal(int etotal) {
		this.etotal = etotal;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTuserInfo(PkUserInfoBean tuserInfo) {
		this.tuserInfo = tuserInfo;
	}

	public void setUserInfo(PkUserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

}
