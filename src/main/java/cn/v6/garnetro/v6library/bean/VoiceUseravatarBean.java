/*
 * Plain serializable record for one user shown with an avatar on a bean ranking: an id, an alias,
 * an avatar, a user-type code and three counters. Each field is a String with a plain getter and
 * setter and no checks, so it stays null until it is set.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class VoiceUseravatarBean implements Serializable {
	/**
	 * The type codes are Strings, so compare them with utype using equals rather than ==, which
	 * would only test whether both are the same object.
	 */
	public static final String TYPE_COMMON = "1";//用户类型 普通用户
	public static final String TYPE_CHAIRMAN = "1";//正房会长
	public static final String TYPE_ACTOR = "2";//专属主播
	private String sid;//圣豆榜用户Id
	private String alias;//用户别名
	private String avatar;//用户头像
	private String utype;//1-正房会长 2-专属主播
	/**
	 * Counts are stored as text, so a caller that needs arithmetic must parse them and handle null
	 * or non-numeric values itself.
	 */
	private String shengcoin;//圣豆数量
	private String ga;//魅力指数
	private String skill_num;//人气点数量
	public void setGa(String ga) {
		this.ga = ga;
	}

	public String getGa() {
		return ga;
	}

	public void setShengcoin(String shengcoin) {
		this.shengcoin = shengcoin;
	}

	public String getShengcoin() {
		return shengcoin;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public String getUtype() {
		return utype;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSid() {
		return sid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setSkill_num(String skill_num) {
		this.skill_num = skill_num;
	}

	public String getSkill_num() {
		return skill_num;
	}

	@Override
	public String toString() {
		return "VoiceUseravatarBean{" +
				"sid='" + sid + '\'' +
				", alias='" + alias + '\'' +
				", avatar='" + avatar + '\'' +
				", utype='" + utype + '\'' +
				", shengcoin='" + shengcoin + '\'' +
				", skill_num='" + skill_num + '\'' +
				'}';
	}
}
