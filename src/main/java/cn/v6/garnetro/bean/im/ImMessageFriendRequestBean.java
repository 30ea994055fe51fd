/*
 * A request entry with uid, name, rid, group id and group name, plus a long tm used as the sort
 * key; ImMessageRequestBean extends it.
 */
package cn.v6.garnetro.bean.im;

public class ImMessageFriendRequestBean implements
		Comparable<ImMessageFriendRequestBean> {

	private String uid;
	private String alias;
	private String rid;
	private String galias;

	public String getGalias() {
		return galias;
	}

	public void setGalias(String galias) {
		this.galias = galias;
	}

	private String gid;
	private long tm;

	public String getAlias() {
		return alias;
	}

	public String getGid() {
		return gid;
	}

	public String getRid() {
		return rid;
	}

	public long getTm() {
		return tm;
	}

	public String getUid() {
		return uid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	// 实现时间排序
	@Override
	public int compareTo(ImMessageFriendRequestBean another) {
		final int BEFORE = -1;
		final int EQUAL = 0;
		final int AFTER = 1;

		// Sorts ascending by tm: for tm 5 against 9 this returns -1, so the smaller value sorts
		// first. Equal tm gives 0, and all other fields are ignored.
		long time1 = tm;
		long time2 = another.getTm();
		if (time1 > time2) {
			return AFTER;
		} else if (time1 < time2) {
			return BEFORE;
		} else {
			return EQUAL;
		}
	}
}
