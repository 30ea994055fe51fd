/*
 * Carries one public chat message as a MessageBean subtype: text and colour, sender and target
 * identifiers, prop and privilege lists, a prop map, and member and avatar details. Every accessor
 * only stores or returns its field, so nothing here validates input, fills defaults or keeps
 * derived fields in step. Unset fields stay null.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;
import java.util.Map;

public class PublicChatBean extends MessageBean {
	
	/**
	 * Fixed serialization version; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	/** 用户id **/
	private String uid;
	/** 场次id **/
	private String fid;
	/** fid + '_' + uid **/
	private String frid;
	/** 用户名 **/
	private String from;
	/** 小号用户名 **/
	private String to;
	/** 真实用户id **/
	private String toid;
	/** 真实fid + '_' + toid **/
	private String torid;
	/** 道具 **/
	private List<String> prop;
	/** 私聊 **/
	private List<String> priv;
	/** 内容 **/
	private String content;
	/** 颜色 **/
	private String cr;
	/** 回调扩展参数 **/
	private String extIdentify;
	/** 心情 **/
	private String userMood;
	/** 主 **/
	private String fpriv;
	/** 小号 **/
	private String tpriv;
	/** 道具列表 **/
	private Map<String, String> propGrade;
	/** 用户等级 **/
	private String admgrade;
	/** 是否是会员 **/
	private String isVrpUser;
	/**
	 * vrp_name and vrp_pic sit beside isVrpUser as plain strings, so callers interpret any flag
	 * value.
	 */
	private String vrp_name;
	private String vrp_pic;
	/** 头像地址 **/
	private String headPic;
	/** 粉丝士 **/
	private String fb;
	
	public String getAdmgrade() {
		return admgrade;
	}
	
	public String getContent() {
		return content;
	}
	
	public String getCr() {
		return cr;
	}
	
	public String getExtIdentify() {
		return extIdentify;
	}
	
	public String getFb() {
		return fb;
	}
	
	public String getFid() {
		return fid;
	}
	
	public String getFpriv() {
		return fpriv;
	}
	
	public String getFrid() {
		return frid;
	}
	
	public String getFrom() {
		return from;
	}
	
	public String getHeadPic() {
		return headPic;
	}
	
	public String getIsVrpUser() {
		return isVrpUser;
	}
	
	/**
	 * Returns the stored list itself, so edits made through the returned list also change this
	 * bean.
	 */
	public List<String> getPriv() {
		return priv;
	}
	
	public List<String> getProp() {
		return prop;
	}
	
	/**
	 * Returns the live map that was passed to setPropGrade, or null if it was never set.
	 */
	public Map<String, String> getPropGrade() {
		return propGrade;
	}
	
	public String getTo() {
		return to;
	}
	
	public String getToid() {
		return toid;
	}
	
	public String getTorid() {
		return torid;
	}
	
	public String getTpriv() {
		return tpriv;
	}
	
	public String getUid() {
		return uid;
	}
	
	public String getUserMood() {
		return userMood;
	}
	
	public String getVrp_name() {
		return vrp_name;
	}
	
	public String getVrp_pic() {
		return vrp_pic;
	}
	
	public void setAdmgrade(String admgrade) {
		this.admgrade = admgrade;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setCr(String cr) {
		this.cr = cr;
	}
	
	public void setExtIdentify(String extIdentify) {
		this.extIdentify = extIdentify;
	}
	
	public void setFb(String fb) {
		this.fb = fb;
	}
	
	public void setFid(String fid) {
		this.fid = fid;
	}
	
	public void setFpriv(String fpriv) {
		this.fpriv = fpriv;
	}
	
	/**
	 * Nothing enforces the documented fid plus '_' plus uid form, and setFid and setUid do not
	 * update frid, so callers must keep the three values consistent.
	 */
	public void setFrid(String frid) {
		this.frid = frid;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}
	
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	
	public void setIsVrpUser(String isVrpUser) {
		this.isVrpUser = isVrpUser;
	}
	
	/**
	 * Stores the caller's list reference without copying it; null is accepted and toString prints
	 * it as priv=null.
	 */
	public void setPriv(List<String> priv) {
		this.priv = priv;
	}
	
	public void setProp(List<String> prop) {
		this.prop = prop;
	}
	
	public void setPropGrade(Map<String, String> propGrade) {
		this.propGrade = propGrade;
	}
	
	public void setTo(String to) {
		this.to = to;
	}
	
	public void setToid(String toid) {
		this.toid = toid;
	}
	
	/**
	 * Like frid, torid is not rebuilt when setToid changes, so both values must be set together.
	 */
	public void setTorid(String torid) {
		this.torid = torid;
	}
	
	public void setTpriv(String tpriv) {
		this.tpriv = tpriv;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void setUserMood(String userMood) {
		this.userMood = userMood;
	}
	
	public void setVrp_name(String vrp_name) {
		this.vrp_name = vrp_name;
	}
	
	public void setVrp_pic(String vrp_pic) {
		this.vrp_pic = vrp_pic;
	}
	/**
	 * String fields are wrapped in single quotes, while lists and the map use their own toString.
	 * For example, content "hi" and prop ["a","b"] print as content='hi' and prop=[a, b]. A null
	 * content prints content='null'.
	 */
	@Override
	public String toString() {
		return "PublicChatBean{" +
				"uid='" + uid + '\'' +
				", fid='" + fid + '\'' +
				", frid='" + frid + '\'' +
				", from='" + from + '\'' +
				", to='" + to + '\'' +
				", toid='" + toid + '\'' +
				", torid='" + torid + '\'' +
				", prop=" + prop +
				", priv=" + priv +
				", content='" + content + '\'' +
				", cr='" + cr + '\'' +
				", extIdentify='" + extIdentify + '\'' +
				", userMood='" + userMood + '\'' +
				", fpriv='" + fpriv + '\'' +
				", tpriv='" + tpriv + '\'' +
				", propGrade=" + propGrade +
				", admgrade='" + admgrade + '\'' +
				", isVrpUser='" + isVrpUser + '\'' +
				", vrp_name='" + vrp_name + '\'' +
				", vrp_pic='" + vrp_pic + '\'' +
				", headPic='" + headPic + '\'' +
				", fb='" + fb + '\'' +
				'}';
	}
}
