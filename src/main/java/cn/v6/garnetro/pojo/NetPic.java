/*
 * Holds one picture record as ten plain string fields, with getters and setters, a readable
 * toString and an all-arguments constructor. It has no logic of its own, and callers fill it
 * either field by field or all at once.
 */
package cn.v6.garnetro.pojo;

public class NetPic {
	private String picid; //图片id
	/**
	 * Counts and times are kept as strings too, so any arithmetic on them needs parsing by the
	 * caller.
	 */
	private String visit_num; //访问量
	private String sourcepath; //照片原图地址
	private String title; //图片描述
	private String addtm; //添加时间
	private String tid; //图片类型
	private String ipaddress; //添加IP
	private String status; //状态
	private String abums;//相册
  //评论
	private String comNum;

	/**
	 * Leaves every field null until setters fill it.
	 */
	public NetPic() {
		super();
	}

	public String getAbums() {
		return abums;
	}

	public String getAddtm() {
		return addtm;
	}

	public String getComNum() {
		return comNum;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public String getPicid() {
		return picid;
	}

	public String getSourcepath() {
		return sourcepath;
	}

	public String getStatus() {
		return status;
	}

	public String getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public String getVisit_num() {
		return visit_num;
	}

	public void setAbums(String abums) {
		this.abums = abums;
	}

	public void setAddtm(String addtm) {
		this.addtm = addtm;
	}

	public void setComNum(String comNum) {
		this.comNum = comNum;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public void setPicid(String picid) {
		this.picid = picid;
	}

	public void setSourcepath(String sourcepath) {
		this.sourcepath = sourcepath;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisit_num(String visit_num) {
		this.visit_num = visit_num;
	}

	@Override
	public String toString() {
		// Prints all ten fields in declaration order, and unset fields appear as "null".
		return "NetPic [picid=" + picid + ", visit_num=" + visit_num
				+ ", sourcepath=" + sourcepath + ", title=" + title
				+ ", addtm=" + addtm + ", tid=" + tid + ", ipaddress="
				+ ipaddress + ", status=" + status + ", abums=" + abums
				+ ", comNum=" + comNum + "]";
	}

	/**
	 * The parameters follow the field declaration order. Since all ten are Strings, passing two of
	 * them in the wrong order still compiles and simply stores the values in the wrong fields.
	 */
	public NetPic(String picid, String visit_num, String sourcepath,
			String title, String addtm, String tid, String ipaddress,
			String status, String abums, String comNum) {
		super();
		this.picid = picid;
		this.visit_num = visit_num;
		this.sourcepath = sourcepath;
		this.title = title;
		this.addtm = addtm;
		this.tid = tid;
		this.ipaddress = ipaddress;
		this.status = status;
		this.abums = abums;
		this.comNum = comNum;
	}
	
}
