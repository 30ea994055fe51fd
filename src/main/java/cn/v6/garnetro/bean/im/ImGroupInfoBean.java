/*
 * Group details: an id, the owner uid, a name, background and avatar pictures, a type, a time and
 * a JSON content object, all set and read through plain accessors.
 */
package cn.v6.garnetro.bean.im;

import org.json.JSONObject;

/**
 * 
 * @Description: 群组信息对象
 */
public class ImGroupInfoBean {
	private String gid;

	private String ownuid;
	private String alias;
	private String bpic;// 背景图
	private String spic;// 头像

	/**
	 * Held as an org.json JSONObject rather than a string, so callers read its keys directly;
	 * toString embeds it through JSONObject's own toString, which prints compact JSON.
	 */
	private JSONObject content;

	/**
	 * type and time are stored as raw strings; nothing here parses or validates them.
	 */
	private String type;

	private String time;

	public String getAlias() {
		return alias;
	}

	public String getBpic() {
		return bpic;
	}

	public JSONObject getContent() {
		return content;
	}

	public String getGid() {
		return gid;
	}

	public String getOwnuid() {
		return ownuid;
	}

	public String getSpic() {
		return spic;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setBpic(String bpic) {
		this.bpic = bpic;
	}

	public void setContent(JSONObject content) {
		this.content = content;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setOwnuid(String ownuid) {
		this.ownuid = ownuid;
	}

	public void setSpic(String spic) {
		this.spic = spic;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "ImgroupInfoBean [gid=" + gid + ", ownuid=" + ownuid
				+ ", alias=" + alias + ", bpic=" + bpic + ", spic=" + spic
				+ ", content=" + content + ", type=" + type
				+ ", time=" + time + "]";
	}

}
