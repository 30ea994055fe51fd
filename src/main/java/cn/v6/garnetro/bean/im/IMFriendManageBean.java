/*
 * Serializable result of an inbox query: paging values, counters for friends, requests and bad
 * entries, and a list of ImMessageRequestBean entries. The block comment above the fields shows a
 * sample payload whose keys mostly match the field names. The list is read and replaced through
 * getRequestList and setRequestList rather than through accessors named after roomInfoAry.
 */
package cn.v6.garnetro.bean.im;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMFriendManageBean implements Serializable{

	/**
	 * A fixed version id, so compatibility of serialized data depends on this value and not on a
	 * hash of the field set.
	 */
	private static final long serialVersionUID = 1L;
	
	/*
	 * "act": "getinbox",
   	 "sact": "0",
     "page": "1",
     "total_page_count": "1",
     "badNum": "0",
     "friendNum": "6",
     "requestNum": "1",
     "requestFriendNum": "1",
     "requestGroupNum": "0",
     "roomInfoAry":消息列表
	 */
	private String act;
	private String sact;
	private int page;
	private int total_page_number;
	private int badNum;
	private int friendNum;
	/**
	 * requestNum is kept as a String while the other counters are ints, so callers must parse it
	 * before doing arithmetic.
	 */
	private String requestNum;
	private int requestFriendNum;
	private int requestGroupNum;
	/**
	 * Starts as an empty ArrayList, so getRequestList returns a non-null list unless
	 * setRequestList was given null.
	 */
	private List<ImMessageRequestBean> roomInfoAry = new ArrayList<ImMessageRequestBean>();
	public String getAct() {
		return act;
	}
	public int getBadNum() {
		return badNum;
	}
	public int getFriendNum() {
		return friendNum;
	}
	public int getPage() {
		return page;
	}
	public int getRequestFriendNum() {
		return requestFriendNum;
	}
	public int getRequestGroupNum() {
		return requestGroupNum;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes show up in this bean.
	 */
	public List<ImMessageRequestBean> getRequestList() {
		return roomInfoAry;
	}
	public String getRequestNum() {
		return requestNum;
	}
	public String getSact() {
		return sact;
	}
	public int getTotal_page_number() {
		return total_page_number;
	}
	public void setAct(String act) {
		this.act = act;
	}
	public void setBadNum(int badNum) {
		this.badNum = badNum;
	}
	public void setFriendNum(int friendNum) {
		this.friendNum = friendNum;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setRequestFriendNum(int requestFriendNum) {
		this.requestFriendNum = requestFriendNum;
	}
	public void setRequestGroupNum(int requestGroupNum) {
		this.requestGroupNum = requestGroupNum;
	}
	/**
	 * Replaces the list reference without copying, so later changes to the passed list are visible
	 * here.
	 */
	public void setRequestList(List<ImMessageRequestBean> roomInfoAry) {
		this.roomInfoAry = roomInfoAry;
	}
	public void setRequestNum(String requestNum) {
		this.requestNum = requestNum;
	}
	public void setSact(String sact) {
		this.sact = sact;
	}
	public void setTotal_page_number(int total_page_number) {
		this.total_page_number = total_page_number;
	}
	@Override
	public String toString() {
		return "IMFriendManageBean [act=" + act + ", sact=" + sact + ", page="
				+ page + ", total_page_number=" + total_page_number
				+ ", badNum=" + badNum + ", friendNum=" + friendNum
				+ ", requestNum=" + requestNum + ", requestFriendNum="
				+ requestFriendNum + ", requestGroupNum=" + requestGroupNum
				+ ", roomInfoAry=" + roomInfoAry + "]";
	}
	
	
	
	

}
