/*
 * Serializable model of one page of interactive messages; the outer bean holds pageCount, p and a
 * list of InteractiveMsgItem entries. Each item ties together the sending user
 * (InteractiveUserInfo), the message content (InteractiveMsgTypeBean) and the related
 * DynamicItemBean, plus the tm, type, mid, id and messageFlag strings. Every type here only stores
 * and returns values through getters and setters; no method parses, checks or converts them.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;
import java.util.List;

public class InteractiveMsgBean implements Serializable {
	/**
	 * Paging values are kept as strings, so callers must parse them to numbers and handle null or
	 * non-numeric text themselves.
	 */
	private String pageCount;
	private String p;
	private List<InteractiveMsgItem> list;
	
	/**
	 * Declared static, so an item holds no reference to the enclosing page and can be created or
	 * serialized on its own.
	 */
	public static class InteractiveMsgItem implements Serializable{
		private InteractiveUserInfo fuserInfo;
		private String tm;
		private String type;
		private InteractiveMsgTypeBean content;
		/**
		 * Serializing an item also serializes this DynamicItemBean when it is non-null, so that
		 * type must be serializable or writing the item fails.
		 */
		private DynamicItemBean msgInfo;
		private String mid;
		private String id;
		private String messageFlag;
		
		public InteractiveUserInfo getFuserInfo() {
			return fuserInfo;
		}
		public String getTm() {
			return tm;
		}
		public String getType() {
			return type;
		}
		public InteractiveMsgTypeBean getContent() {
			return content;
		}
		public DynamicItemBean getMsgInfo() {
			return msgInfo;
		}
		public String getId() {
			return id;
		}
		public void setFuserInfo(InteractiveUserInfo fuserInfo) {
			this.fuserInfo = fuserInfo;
		}
		public void setTm(String tm) {
			this.tm = tm;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setContent(InteractiveMsgTypeBean content) {
			this.content = content;
		}
		public void setMsgInfo(DynamicItemBean msgInfo) {
			this.msgInfo = msgInfo;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getMessageFlag() {
			return messageFlag;
		}
		public void setMessageFlag(String messageFlag) {
			this.messageFlag = messageFlag;
		}
		public String getMid() {
			return mid;
		}
		public void setMid(String mid) {
			this.mid = mid;
		}
		
	}
	/**
	 * Static nested holder for the sender's alias, rid, uid and userpic; it keeps no reference to
	 * the enclosing page.
	 */
	public static class InteractiveUserInfo implements Serializable {
		private String alias;
		private String rid;
		private String uid;
		private String userpic;
		public String getAlias() {
			return alias;
		}
		public String getRid() {
			return rid;
		}
		public String getUid() {
			return uid;
		}
		public String getUserpic() {
			return userpic;
		}
		public void setAlias(String alias) {
			this.alias = alias;
		}
		public void setRid(String rid) {
			this.rid = rid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public void setUserpic(String userpic) {
			this.userpic = userpic;
		}
		
	}
	
	/**
	 * Content of one message; the flag fields are strings, not booleans, and no method here
	 * interprets them.
	 */
	public static class InteractiveMsgTypeBean implements Serializable {
		private String commentFlag;
		private String commentMsg;
		private String msg;
		private String pic;
		private String replyFlag;
		private String stm;
		public String getCommentFlag() {
			return commentFlag;
		}
		public String getCommentMsg() {
			return commentMsg;
		}
		public String getMsg() {
			return msg;
		}
		public String getPic() {
			return pic;
		}
		public String getReplyFlag() {
			return replyFlag;
		}
		public String getStm() {
			return stm;
		}
		public void setCommentFlag(String commentFlag) {
			this.commentFlag = commentFlag;
		}
		public void setCommentMsg(String commentMsg) {
			this.commentMsg = commentMsg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public void setReplyFlag(String replyFlag) {
			this.replyFlag = replyFlag;
		}
		public void setStm(String stm) {
			this.stm = stm;
		}
		
	}
	public String getPageCount() {
		return pageCount;
	}
	public String getP() {
		return p;
	}
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
	public void setP(String p) {
		this.p = p;
	}
	public List<InteractiveMsgItem> getList() {
		return list;
	}
	public void setList(List<InteractiveMsgItem> list) {
		this.list = list;
	}
	
	
}
