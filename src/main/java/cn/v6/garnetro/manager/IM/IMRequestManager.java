/*
 * Keeps pending IM requests in two lists, friend requests and group requests, sorted by whether a
 * bean's galias is empty, plus a separate request counter. addRequest appends to one list and
 * records the newest bean but leaves the counter unchanged. setFriendList and setGroupList replace
 * a list's contents and recompute the counter as the sum of both sizes. The delete methods remove
 * matching beans and lower the counter, never below zero.
 */
package cn.v6.garnetro.manager.IM;

import android.text.TextUtils;

import cn.v6.garnetro.bean.im.ImMessageFriendRequestBean;
import cn.v6.garnetro.bean.im.ImMessageRequestBean;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMRequestManager extends IMBaseManager {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile IMRequestManager instance = null;
	private ImMessageRequestBean lastBean;
	private int requestNum = 0;

	/**
	 * Iterators over these lists work on a snapshot, so the delete loops can call remove while
	 * iterating without a ConcurrentModificationException.
	 */
	private List<ImMessageRequestBean> friendList = new CopyOnWriteArrayList<>();
	private List<ImMessageRequestBean> groupList = new CopyOnWriteArrayList<>();

	public static IMRequestManager getInstance() {
		if (instance == null) {
			synchronized (IMRequestManager.class) {
				if (instance == null) {
					instance = new IMRequestManager();
				}
			}
		}
		return instance;
	}

	public void addRequest(ImMessageRequestBean bean) {
		lastBean = bean;
		String galias = bean.getGalias();
		// A null or empty galias makes this a friend request; any non-empty value makes it a group
		// request.
		if (TextUtils.isEmpty(galias)) {
			friendList.add(bean);
		} else {
			groupList.add(bean);
		}
	}

	public ImMessageRequestBean getLastBean() {
		return lastBean;
	}

	public int getFriendRequestNum() {
		return friendList.size();
	}

	public int getGourpRequestNum() {
		return groupList.size();
	}

	@Override
	public void clearAll() {
		requestNum = 0;
		friendList.clear();
		groupList.clear();
	}

	public void destroy() {
		// A later getInstance builds a new, empty manager, while callers holding the old one keep
		// its lists.
		instance = null;
	}

	public int getRequestNum() {
		return requestNum;
	}

	public void setRequestNum(int requestNum) {
		this.requestNum = requestNum;
	}

	public void setRequestNum(String requestNum) {
		// For example, "7" sets the counter to 7; null or non-numeric text throws
		// NumberFormatException and leaves the counter unchanged.
		this.requestNum = Integer.valueOf(requestNum);
	}

	public List<ImMessageRequestBean> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<ImMessageRequestBean> friendList) {
	    this.friendList.clear();
		this.friendList.addAll(friendList);
		// For example, 3 new friend requests plus 2 stored group requests give a counter of 5.
		requestNum = friendList.size()+groupList.size();
	}

	public List<ImMessageRequestBean> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<ImMessageRequestBean> groupList) {
	    this.groupList.clear();
		this.groupList.addAll(groupList);
		requestNum = friendList.size()+groupList.size();
	}

	public void deleteFriendRequest(String uid) {
		Iterator<ImMessageRequestBean> it = friendList.iterator();
		while (it.hasNext()) {
			// Every entry is cast to ImMessageFriendRequestBean, so an entry of another type
			// throws ClassCastException here.
			ImMessageFriendRequestBean requestBean = (ImMessageFriendRequestBean) it.next();
			// 如果要删除的对应的帅从列表中
			if (uid.equals(requestBean.getUid())) {
				friendList.remove(requestBean);
				if (requestNum > 0) {
					// Each matching bean decrements once, so two beans with the same uid lower the
					// counter by two, stopping at zero.
					requestNum--;
				}
			}
		}
	}

	public void deleteGroupRequest(String gid) {
		Iterator<ImMessageRequestBean> it = groupList.iterator();
		while (it.hasNext()) {
			ImMessageFriendRequestBean requestBean = (ImMessageFriendRequestBean) it.next();
			// 如果要删除的对应的帅从列表中
			if (gid.equals(requestBean.getGid())) {
				groupList.remove(requestBean);
				if (requestNum > 0) {
					requestNum--;
				}
			}
		}
	}
}
