/*
 * Wraps a single list of CallUserListBean entries; the getter returns the very reference that was
 * set.
 */
package com.v6.room.bean;

import java.util.List;

public class OvideoListBean {

	private List<CallUserListBean> userlist;

	public List<CallUserListBean> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<CallUserListBean> userlist) {
		this.userlist = userlist;
	}

}
