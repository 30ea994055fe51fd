/*
 * One user row in a friend search result: identity fields, two int ranks, an int online state and
 * several boolean flags. The isFirstItem, isThirdItem and isLastItem flags and the key string are
 * set by callers and are not derived from other fields. toString leaves the three position flags
 * out.
 */
package cn.v6.garnetro.bean.im;

/**
 * 
 * @Description: 搜索的用户信息bean
 */
public class IMSearchResultUserInfoBean {

	private String rid;

	private String uid;

	private String alias;

	private String picuser;

	private int coin6rank;

	private int wealthrank;

	private int isLive;// 是否在线的标志 0：隐身 1：在线 2:离线
	private boolean isRid;
	private boolean isBoth;
	
	private boolean isFirstItem;
	private boolean isThirdItem;
	public boolean isFirstItem() {
		return isFirstItem;
	}

	public void setFirstItem(boolean isFirstItem) {
		this.isFirstItem = isFirstItem;
	}

	public boolean isThirdItem() {
		return isThirdItem;
	}

	public void setThirdItem(boolean isThirdItem) {
		this.isThirdItem = isThirdItem;
	}

	public boolean isLastItem() {
		return isLastItem;
	}

	public void setLastItem(boolean isLastItem) {
		this.isLastItem = isLastItem;
	}

	private boolean isLastItem;

	public String getAlias() {
		return alias;
	}

	public int getCoin6rank() {
		return coin6rank;
	}

	public String getKey() {
		return key;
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

	public boolean isBoth() {
		return isBoth;
	}

	/**
	 * Despite the is prefix, this returns the int state, with 0, 1 and 2 as listed on the field;
	 * setLive is its setter.
	 */
	public int isLive() {
		return isLive;
	}

	public boolean isRid() {
		return isRid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setBoth(boolean isBoth) {
		this.isBoth = isBoth;
	}

	public void setCoin6rank(int coin6rank) {
		this.coin6rank = coin6rank;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLive(int isLive) {
		this.isLive = isLive;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	/**
	 * setRid is overloaded: this String version sets rid, while the boolean version sets isRid, so
	 * the argument type decides which field changes.
	 */
	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setRid(boolean isRid) {
		this.isRid = isRid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

	@Override
	public String toString() {
		return "IMSearchResultUserInfoBean [rid=" + rid + ", uid=" + uid
				+ ", alias=" + alias + ", picuser=" + picuser + ", coin6rank="
				+ coin6rank + ", wealthrank=" + wealthrank + ", isLive="
				+ isLive + ", isRid=" + isRid + ", isBoth=" + isBoth + ", key="
				+ key + "]";
	}

	private String key;// 分组的标志

}
