/*
 * Adds a user picture, a status, a remark, two int ranks and a group name and picture to the
 * inherited request fields; sorting comes from the parent's compareTo on tm.
 */
package cn.v6.garnetro.bean.im;

public class ImMessageRequestBean extends ImMessageFriendRequestBean {

	private String userpic;// 用户头像

	/**
	 * No check limits status to these codes, so any int is stored.
	 */
	private int status;// 0：未处理 1：已处理 2:已拒绝
	private String remark;

	private int wealthrank;
	private int coin6rank;
	private String groupalias;// 群名称
	private String grouppic;// 群头像

	public int getCoin6rank() {
		return coin6rank;
	}

	public String getGroupalias() {
		return groupalias;
	}

	public String getGrouppic() {
		return grouppic;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public String getUserpic() {
		return userpic;
	}

	public int getWealthrank() {
		return wealthrank;
	}

	public void setCoin6rank(int coin6rank) {
		this.coin6rank = coin6rank;
	}

	public void setGroupalias(String groupalias) {
		this.groupalias = groupalias;
	}

	public void setGrouppic(String grouppic) {
		this.grouppic = grouppic;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

	@Override
	public String toString() {
		// Prints only the fields declared here; the inherited uid, alias, rid, gid, galias and tm
		// do not appear in the output.
		return "ImMessageRequestBean [userpic=" + userpic + ", status="
				+ status + ", remark=" + remark + ", wealthrank=" + wealthrank
				+ ", coin6rank=" + coin6rank + ", groupalias=" + groupalias
				+ ", grouppic=" + grouppic + "]";
	}

}
