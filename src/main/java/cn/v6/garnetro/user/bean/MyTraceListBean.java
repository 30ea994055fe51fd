/*
 * Wraps a list of MyTraceBean entries and is Serializable. Each entry holds an alias, avatar and
 * cover as strings, and its remaining values as ints. Both classes pin serialVersionUID to 1L and
 * offer plain accessors, and toString nests the entries' own toString output.
 */
package cn.v6.garnetro.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 足迹列表
 */

public class MyTraceListBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set. An empty list prints as data=[] and a null list prints as data=null.
	 */
	private List<MyTraceBean> data;

	public List<MyTraceBean> getData() {
		return data;
	}

	public void setData(List<MyTraceBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MyTraceListBean{" +
				"data=" + data +
				'}';
	}

	/**
	 * Unlike the other beans, most values here are primitive ints. An absent value reads as 0
	 * rather than null, so 0 cannot be told apart from missing.
	 */
	public static class MyTraceBean implements Serializable{

		private static final long serialVersionUID = 1L;
		private String alias;
		private int rid;
		private int uid;
		private String avatar;
		private int viewnum;
		private int rtype;
		private String cover;
		private int islive;
		private int coin6rank;
		private int wealthrank;
		/**
		 * Stored as a 32-bit int, so it can hold at most 2147483647.
		 */
		private int lasttm;
		
		public String getAlias() {
			return alias;
		}
		public String getAvatar() {
			return avatar;
		}
		public int getCoin6rank() {
			return coin6rank;
		}
		public String getCover() {
			return cover;
		}
		public int getIslive() {
			return islive;
		}
		public int getLasttm() {
			return lasttm;
		}
		public int getRid() {
			return rid;
		}
		public int getRtype() {
			return rtype;
		}
		public int getUid() {
			return uid;
		}
		public int getViewnum() {
			return viewnum;
		}
		public int getWealthrank() {
			return wealthrank;
		}
		public void setAlias(String alias) {
			this.alias = alias;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public void setCoin6rank(int coin6rank) {
			this.coin6rank = coin6rank;
		}
		public void setCover(String cover) {
			this.cover = cover;
		}
		public void setIslive(int islive) {
			this.islive = islive;
		}
		public void setLasttm(int lasttm) {
			this.lasttm = lasttm;
		}
		public void setRid(int rid) {
			this.rid = rid;
		}
		public void setRtype(int rtype) {
			this.rtype = rtype;
		}
		public void setUid(int uid) {
			this.uid = uid;
		}
		public void setViewnum(int viewnum) {
			this.viewnum = viewnum;
		}
		public void setWealthrank(int wealthrank) {
			this.wealthrank = wealthrank;
		}

		@Override
		public String toString() {
			return "MyTraceBean{" +
					"alias='" + alias + '\'' +
					", rid=" + rid +
					", uid=" + uid +
					", avatar='" + avatar + '\'' +
					", viewnum=" + viewnum +
					", rtype=" + rtype +
					", cover='" + cover + '\'' +
					", islive=" + islive +
					", coin6rank=" + coin6rank +
					", wealthrank=" + wealthrank +
					", lasttm=" + lasttm +
					'}';
		}
	}
	
	
}
