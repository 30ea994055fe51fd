/*
 * Carries a user's pk status as twelve String fields and exposes part of them to PkLevelInfoView
 * through the IPkLevelInfoData interface. The interface methods read the same fields as the plain
 * getters: getCurrentLevel and getLevel both return level, getCurrentLevelUrl and getLevelappimg
 * both return levelappimg, and getCurrentScore and getScore both return score. Setting one field
 * therefore changes both views. Being Serializable, the whole object can go through Java
 * serialization.
 */
package cn.v6.garnetro.pk.bean;

import cn.v6.garnetro.pk.view.PkLevelInfoView;

import java.io.Serializable;

/**
 * @ClassName: PkUserStatusBean
 * @Description: 个人状态信息
 */
public class PkUserStatusBean implements Serializable, PkLevelInfoView.IPkLevelInfoData {
	/**
	 * Kept constant, so serialized data stays readable after fields change, unless this value
	 * itself is changed.
	 */
	private static final long serialVersionUID = 1L;
	private String isopen;//是否开启pk
	private String level;//当前pk等级
	private String nextlevel;//下一等级
	private String etotal;//今日票数
	private String num;//连胜次数
	private String levelappimg;//pk等级对应图片
	private String nextappimg;//pk下一等级对应图片
	private String levelcurrscore;//上一等级所需分数
	private String levelallscore;//上一等级总共所需分数
	private String score;//当前用户分数
	private String lastlevel;       // PK榜单 上周星状态 （lastlevel）已废除IPkLevelInfoData中的getLastWeekLevel代替
	private String lastlevelappimg; // PK榜单 上周星状态 （lastlevel）已废除IPkLevelInfoData中的getLastWeekLevelUrl代替

	/**
	 * The interface has no setter of its own, so this value is filled only through setLevel.
	 */
	@Override
	public String getCurrentLevel() {
		return level;
	}

	@Override
	public String getCurrentLevelUrl() {
		return levelappimg;
	}

	@Override
	public String getCurrentScore() {
		return score;
	}

	public String getEtotal() {
		return etotal;
	}

	public String getIsopen() {
		return isopen;
	}

	/**
	 * Reads lastlevel, the same field that getLastlevel returns and setLastlevel fills.
	 */
	@Override
	public String getLastWeekLevel() {
		return lastlevel;
	}

	@Override
	public String getLastWeekLevelUrl() {
		return lastlevelappimg;
	}

	public String getLastlevel() {
		return lastlevel;
	}

	public String getLastlevelappimg() {
		return lastlevelappimg;
	}

	public String getLevel() {
		return level;
	}

	public String getLevelallscore() {
		return levelallscore;
	}

	public String getLevelappimg() {
		return levelappimg;
	}

	public String getLevelcurrscore() {
		return levelcurrscore;
	}

	public String getNextappimg() {
		return nextappimg;
	}

	public String getNextlevel() {
		return nextlevel;
	}

	public String getNum() {
		return num;
	}

	public String getScore() {
		return score;
	}

	public void setEtotal(String etotal) {
		this.etotal = etotal;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public void setLastlevel(String lastlevel) {
		this.lastlevel = lastlevel;
	}

	public void setLastlevelappimg(String lastlevelappimg) {
		this.lastlevelappimg = lastlevelappimg;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevelallscore(String levelallscore) {
		this.levelallscore = levelallscore;
	}

	public void setLevelappimg(String levelappimg) {
		this.levelappimg = levelappimg;
	}

	public void setLevelcurrscore(String levelcurrscore) {
		this.levelcurrscore = levelcurrscore;
	}

	public void setNextappimg(String nextappimg) {
		this.nextappimg = nextappimg;
	}

	public void setNextlevel(String nextlevel) {
		this.nextlevel = nextlevel;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Lists all twelve fields, each wrapped in single quotes. A null field prints as the text null
	 * inside the quotes, for example level='null'. A new field shows up here only if it is added
	 * by hand.
	 */
	@Override
	public String toString() {
		return "PkUserStatusBean{" +
				"isopen='" + isopen + '\'' +
				", level='" + level + '\'' +
				", nextlevel='" + nextlevel + '\'' +
				", etotal='" + etotal + '\'' +
				", num='" + num + '\'' +
				", levelappimg='" + levelappimg + '\'' +
				", nextappimg='" + nextappimg + '\'' +
				", levelcurrscore='" + levelcurrscore + '\'' +
				", levelallscore='" + levelallscore + '\'' +
				", score='" + score + '\'' +
				", lastlevel='" + lastlevel + '\'' +
				", lastlevelappimg='" + lastlevelappimg + '\'' +
				'}';
	}
}
