/*
 * Serializable holder for call-in info: a prompt text, a state code and the list of users on the
 * call.
 */
package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ********LIVEINFO.callin_info********
 */
public class CallInfoBean implements Serializable {

	private static final long serialVersionUID = -4180466120321584427L;
	private String flvtitle;// 直播页切到视频页的文字话术
	/**
	 * The state is text, so the noted codes arrive as the strings "1" and "2", and the field is
	 * null when absent.
	 */
	private String state;// 1 打开内部H5 2 打开视频页面
	private List<CallUserListBean> userlist;// 视频用户列表

	public String getFlvtitle() {
		return flvtitle;
	}

	public String getState() {
		return state;
	}

	/**
	 * The list comes back as stored and may be null or empty.
	 */
	public List<CallUserListBean> getUserlist() {
		return userlist;
	}

	public void setFlvtitle(String flvtitle) {
		this.flvtitle = flvtitle;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUserlist(List<CallUserListBean> userlist) {
		this.userlist = userlist;
	}

	@Override
	public String toString() {
		// The user list prints through each CallUserListBean's own toString.
		return "CallInfoBean{flvtitle='" + flvtitle + "', state='" + state + "', userlist=" + userlist + "}";
	}

}
