/*
 * Holds one broadcast notice as a MessageBean subclass: link and owner fields, an H5 URL, a
 * background image, the message text and a room value. All of them are strings set and read
 * through plain accessors, with a toString that prints every field.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 消息通知 - 广播消息
 */
public class WholeNewsBean extends MessageBean {

    private String link;	 //昵称
    private String linktuid; //拥有者uid
    private String linktype; //主播类型
    private String h5url;    //H5链接地址
    private String bgurl;	 //背景图片
    private String msg;		 //普通消息体(将要被解析<img>标签)
	private String rtype;	 //房间号码

	public String getBgurl() {
		return bgurl;
	}

	public String getH5url() {
		return h5url;
	}

	public String getLink() {
		return link;
	}

	public String getLinktuid() {
		return linktuid;
	}

	public String getLinktype() {
		return linktype;
	}

	/**
	 * Returns msg exactly as stored, so any parsing of its <img> tags happens outside this class.
	 */
	public String getMsg() {
		return msg;
	}

	public String getRtype() {
		return rtype;
	}

	public void setBgurl(String bgurl) {
		this.bgurl = bgurl;
	}

	public void setH5url(String h5url) {
		this.h5url = h5url;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLinktuid(String linktuid) {
		this.linktuid = linktuid;
	}

	public void setLinktype(String linktype) {
		this.linktype = linktype;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRtype(String rtype) {
		this.rtype = rtype;
	}

	@Override
    public String toString() {
        // Fields print in declaration order, and a null field prints as null, so missing values
        // stay visible in logs.
        return "WholeNewsBean{" +
                "link='" + link + '\'' +
                ", linktuid='" + linktuid + '\'' +
                ", linktype='" + linktype + '\'' +
                ", h5url='" + h5url + '\'' +
                ", bgurl='" + bgurl + '\'' +
                ", msg='" + msg + '\'' +
                ", rtype='" + rtype + '\'' +
                '}';
    }
}
