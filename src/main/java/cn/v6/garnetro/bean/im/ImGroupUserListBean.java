/*
 * Gathers the data for a group member view: member and online counts as strings, the group's
 * ImGroupInfoBean, an ImUserTypeBean and the list of ImGroupUserRoomInfoBean entries. toString
 * nests the toString output of each held object.
 */
package cn.v6.garnetro.bean.im;

import java.util.List;

/**
 * 
 * @Description: 群组用户列表的bean
 */
public class ImGroupUserListBean {
	
	/**
	 * Both counts are strings, so they must be parsed before any arithmetic.
	 */
	private String groupUserNum;//显示群成员
	private String onlineNum;//显示在线成员
	private ImGroupInfoBean imGroupInfoBean;
	private ImUserTypeBean imUserTypeBean;//role
	/**
	 * Null until set, since no empty list is created here, so callers must check it before
	 * iterating.
	 */
	private List<ImGroupUserRoomInfoBean> imRoomInfoBeans;
	
	public String getGroupUserNum() {
		return groupUserNum;
	}
	public ImGroupInfoBean getImGroupInfoBean() {
		return imGroupInfoBean;
	}
	public List<ImGroupUserRoomInfoBean> getImRoomInfoBeans() {
		return imRoomInfoBeans;
	}
	public ImUserTypeBean getImUserTypeBean() {
		return imUserTypeBean;
	}
	public String getOnlineNum() {
		return onlineNum;
	}
	public void setGroupUserNum(String groupUserNum) {
		this.groupUserNum = groupUserNum;
	}
	public void setImGroupInfoBean(ImGroupInfoBean imGroupInfoBean) {
		this.imGroupInfoBean = imGroupInfoBean;
	}
	public void setImRoomInfoBeans(List<ImGroupUserRoomInfoBean> imRoomInfoBeans) {
		this.imRoomInfoBeans = imRoomInfoBeans;
	}
	public void setImUserTypeBean(ImUserTypeBean imUserTypeBean) {
		this.imUserTypeBean = imUserTypeBean;
	}
	public void setOnlineNum(String onlineNum) {
		this.onlineNum = onlineNum;
	}
	@Override
	public String toString() {
		return "ImGroupUserListBean [groupUserNum=" + groupUserNum
				+ ", onlineNum=" + onlineNum + ", imGroupInfoBean="
				+ imGroupInfoBean + ", imUserTypeBean=" + imUserTypeBean
				+ ", imRoomInfoBeans=" + imRoomInfoBeans + "]";
	}
	
	
	
	
	
	
}
