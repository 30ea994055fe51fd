/*
 * Data holder for one user's pk profile. PkUserBean holds two of these, as userInfo and tuserInfo,
 * so the same type describes either side. Each of its ten fields has a plain getter and setter
 * with no checks. String fields start as null and the three int fields (livenum, wealthrank, num)
 * start at 0.
 */
package cn.v6.garnetro.pk.bean;

/**
 * @ClassName: PkUserInfoBean
 * @Description: pk用户信息
 */
public class PkUserInfoBean {
	private String alias;//昵称
	private String picuser;//头像
	private String rid;//用户id
	private String uid;//用户id
	private int livenum;
	private int wealthrank;//财富等级
	/**
	 * level is a String while wealthrank is an int, so level needs parsing before any numeric
	 * comparison.
	 */
	private String level;
	private int num;//礼物数量
	private String appimg;//route图片
	private String livepic;

	public String getAlias() {
		return alias;
	}

	public String getAppimg() {
		return appimg;
	}

	public String getLevel() {
		return level;
	}

	public int getLivenum() {
		return livenum;
	}

	public String getLivepic() {
		return livepic;
	}

	public int getNum() {
		return num;
	}

	public String getPicuser() {
		return picuser;
	}

	public String getRid() {
		return rid;
	}

	public String getUid() {
		return uid;
	}

	public int getWealthrank() {
		return wealthrank;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setAppimg(String appimg) {
		this.appimg = appimg;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLivenum(int livenum) {
		this.livenum = livenum;
	}

	public void setLivepic(String livepic) {
		this.livepic = livepic;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

}
