/*
 * Describes one fan card entry as a set of string values plus a boolean checked flag. It has plain
 * accessors and a toString that lists every field. Numeric values such as rank, content and end
 * stay strings, so any arithmetic needs a parse first.
 */
package cn.v6.garnetro.user.bean;

public class FansCard {


	/**
	 * Quoted string fields print a null as 'null'. isChecked is printed without quotes because it
	 * is a primitive boolean.
	 */
	@Override
	public String toString() {
		return "FansCard{" +
				"uid='" + uid + '\'' +
				", alias='" + alias + '\'' +
				", rid='" + rid + '\'' +
				", rank='" + rank + '\'' +
				", content='" + content + '\'' +
				", status='" + status + '\'' +
				", end='" + end + '\'' +
				", isLive='" + isLive + '\'' +
				", tplType='" + tplType + '\'' +
				", videotype='" + videotype + '\'' +
				", flvtitle='" + flvtitle + '\'' +
				", isChecked=" + isChecked +
				", fbbg='" + fbbg + '\'' +
				'}';
	}

	private String uid;//	主播uid
	private String alias;//	主播昵称
	private String rid;//	房间ID
	private String rank;//	粉丝等级	9
	private String content;//	翻牌次数	299
	private String status;//	该主播是否配置粉丝牌（0否 1是）	0
	/**
	 * Parsing first is needed, for example "2592000" / 86400 = 30 days.
	 */
	private String end;//	有效期（秒）	2592000
	private String isLive;//	直播间状态（0：否 1:是）	1
	private String tplType;//	模版 0：普通模板 1：视频模版 2：播币模式 4:专属勋章  6：pc共享模版	0
	private String videotype;//	流类型	1/2
	private String flvtitle;//	是否带水印（0：没有 1：水印）	0
	/**
	 * This is the only non-string field and it defaults to false. Its accessors are isChecked()
	 * and setChecked(), so the bean property name is checked rather than isChecked.
	 */
	private boolean isChecked;
	/**
	 * This field has no meaning documented here. It is only stored, returned and printed.
	 */
	private String fbbg;

	public String getAlias() {
		return alias;
	}

	public String getContent() {
		return content;
	}

	public String getEnd() {
		return end;
	}

	public String getFbbg() {
		return fbbg;
	}

	public String getFlvtitle() {
		return flvtitle;
	}

	public String getIsLive() {
		return isLive;
	}

	public String getRank() {
		return rank;
	}

	public String getRid() {
		return rid;
	}

	public String getStatus() {
		return status;
	}

	public String getTplType() {
		return tplType;
	}

	public String getUid() {
		return uid;
	}

	public String getVideotype() {
		return videotype;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setFbbg(String fbbg) {
		this.fbbg = fbbg;
	}

	public void setFlvtitle(String flvtitle) {
		this.flvtitle = flvtitle;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTplType(String tplType) {
		this.tplType = tplType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}
}
