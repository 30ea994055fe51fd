/*
 * Message inviting a user from the mic queue. It carries the inviter's rid, uid and alias, a PK
 * flag, a prompt text and a ValidAryBean, with plain accessors and a toString for logging.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.pk.bean.ValidAryBean;
import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 麦序上用户邀请消息类
 */
public class CallInvitationBean extends MessageBean {

	private String rid;
	private String uid;
	private String alias;
	//是否是PK房间：0-不是pk房间 1-是pk房间
	private String ispk;
	//需要提示的消息内容
	private String msg;
	/**
	 * Stays null until it is set. toString still works in that case, because string concatenation
	 * prints null instead of throwing.
	 */
	private ValidAryBean validAry;

	public String getAlias() {
		return alias;
	}

	public String getIspk() {
		return ispk;
	}

	public String getMsg() {
		return msg;
	}

	public String getRid() {
		return rid;
	}

	public String getUid() {
		return uid;
	}

	public ValidAryBean getValidAry() {
		return validAry;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setIspk(String ispk) {
		this.ispk = ispk;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * The parameter is named line but it sets validAry. The object is kept by reference, so later
	 * changes to the passed ValidAryBean show through this bean.
	 */
	public void setValidAry(ValidAryBean line) {
		this.validAry = line;
	}

	@Override
	public String toString() {
		return "CallInvitationBean{" +
				"rid='" + rid + '\'' +
				", uid='" + uid + '\'' +
				", alias='" + alias + '\'' +
				", ispk='" + ispk + '\'' +
				", msg='" + msg + '\'' +
				", validAry=" + validAry +
				'}';
	}
}
