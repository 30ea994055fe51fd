/*
 * Holds one entry made of eleven string fields. The object is either built empty and filled setter
 * by setter, or filled at once through the full constructor. Getters and setters pass values
 * through unchanged, and toString lists every field in declaration order.
 */
package cn.v6.garnetro.v6library.bean;

public class MBlogResult {

	/**
	 * The flag, tm, pid and link fields carry no conversion or validation, and each stays null
	 * until it is assigned.
	 */
	private String flag;
	private String id;// 微博id
	private String rid;// id
	private String alias;// 标题
	private String uid;// 用户
	private String userpic;// 用户头像
	private String tm;
	private String msg;// 内容
	private String url;// 图片地址

	private String pid;
	private String link;

	/**
	 * Leaves every field null until a setter or the full constructor assigns it.
	 */
	public MBlogResult() {
		super();
	}

	public String getAlias() {
		return alias;
	}

	public String getFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}

	public String getLink() {
		return link;
	}

	public String getMsg() {
		return msg;
	}

	public String getPid() {
		return pid;
	}

	public String getRid() {
		return rid;
	}

	public String getTm() {
		return tm;
	}

	public String getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	@Override
	public String toString() {
		// Null fields print as the text null rather than failing, because string concatenation
		// converts them.
		return "MBlogResult [flag=" + flag + ", id=" + id + ", rid=" + rid + ", alias=" + alias + ", uid=" + uid + ", userpic=" + userpic + ", tm=" + tm + ", msg=" + msg + ", url=" + url + ", pid=" + pid + ", link=" + link + "]";
	}

	/**
	 * All arguments are positional Strings in field-declaration order, so swapping a pair such as
	 * id and rid still compiles and silently stores the values in the wrong fields.
	 */
	public MBlogResult(String flag, String id, String rid, String alias, String uid, String userpic, String tm, String msg, String url, String pid, String link) {
		super();
		this.flag = flag;
		this.id = id;
		this.rid = rid;
		this.alias = alias;
		this.uid = uid;
		this.userpic = userpic;
		this.tm = tm;
		this.msg = msg;
		this.url = url;
		this.pid = pid;
		this.link = link;
	}

}
