/*
 * Extends MessageBean with eleven string fields: a by side (byName, byPic), a to side (toName,
 * toPic), a prop, a message, a background image and a link. It only stores and returns values. No
 * field is parsed, checked or given a default, so each reads null until set.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 大动画 清屏 全频道礼物大动画 曝光连接矩形框广播
 */
public class SpecialAnimBean extends MessageBean {

	private String byName;
	private String toName;
	private String toPic;
	private String byPic;
	/**
	 * propid and propType are strings, so a numeric comparison needs a parse first.
	 */
	private String propid;
	private String msg;
	private String propType;
	private String bgurl;
	/**
	 * link, linktype and linktuid are kept side by side as raw strings, and nothing here checks
	 * that they are set together.
	 */
	private String link;
	private String linktype;
	private String linktuid;
	public String getByName() {
		return byName;
	}
	public String getToName() {
		return toName;
	}
	public String getToPic() {
		return toPic;
	}
	public String getByPic() {
		return byPic;
	}
	public String getPropid() {
		return propid;
	}
	public String getMsg() {
		return msg;
	}
	public String getPropType() {
		return propType;
	}
	public String getBgurl() {
		return bgurl;
	}
	public String getLink() {
		return link;
	}
	public String getLinktype() {
		return linktype;
	}
	public String getLinktuid() {
		return linktuid;
	}
	public void setByName(String byName) {
		this.byName = byName;
	}
	public void setToName(String toName) {
		this.toName = toName;
	}
	public void setToPic(String toPic) {
		this.toPic = toPic;
	}
	public void setByPic(String byPic) {
		this.byPic = byPic;
	}
	public void setPropid(String propid) {
		this.propid = propid;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPropType(String propType) {
		this.propType = propType;
	}
	public void setBgurl(String bgurl) {
		this.bgurl = bgurl;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setLinktype(String linktype) {
		this.linktype = linktype;
	}
	public void setLinktuid(String linktuid) {
		this.linktuid = linktuid;
	}
	

}
