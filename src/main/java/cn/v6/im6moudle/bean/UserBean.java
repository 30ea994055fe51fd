/*
 * Plain holder for a user's profile fields as strings, with a getter and setter for each field and
 * no defaults or checks. ConversationTitleBean copies ten of its eleven fields; isOpsLove is not
 * copied.
 */
package cn.v6.im6moudle.bean;

/**
 * Unlike ConversationTitleBean, which is built from it, it implements neither Serializable nor
 * Parcelable.
 */
public class UserBean {
	/**
	 * 用户相关
	 */
	private String uid;
	private String rid;
	private String alias;
	private String wealthrank;
	private String coin6rank;
	private String picuser;
	private String isFriend;  // 是否关注
	private String isOnline;  // 是否在线
	private String isAnchor;  // 是否是主播
	/**
	 * Only stored and returned, with no validation, so any value other than "1" or "0" passes
	 * through unchanged.
	 */
	private String isOpsLove;  // 是否正 在被运营监控，1-正在被运营监控；0-不在运营监控名单内
	/**
	 * Copied into ConversationTitleBean.remark by that class's UserBean constructor.
	 */
	private String remark;     //好友备注
	
 	public String getAlias() {
		return alias;
	}
	public String getCoin6rank() {
		return coin6rank;
	}
	public String getIsAnchor() {
		return isAnchor;
	}
	public String getIsFriend() {
		return isFriend;
	}
	public String getIsOnline() {
		return isOnline;
	}
	public String getIsOpsLove() {
		return isOpsLove;
	}
	public String getPicuser() {
		return picuser;
	}
	public String getRemark() {
		return remark;
	}
	public String getRid() {
		return rid;
	}
	public String getUid() {
		return uid;
	}
	public String getWealthrank() {
		return wealthrank;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}
	public void setIsAnchor(String isAnchor) {
		this.isAnchor = isAnchor;
	}
	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}
	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}
	public void setIsOpsLove(String isOpsLove) {
		this.isOpsLove = isOpsLove;
	}
	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}
}
