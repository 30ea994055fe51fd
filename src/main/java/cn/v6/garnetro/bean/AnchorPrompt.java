/*
 * A serializable MessageBean that holds three strings, type, toUid and content, with plain
 * accessors and no behaviour of its own.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;

public class AnchorPrompt extends MessageBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible across edits that leave the field
	 * layout unchanged.
	 */
	private static final long serialVersionUID = 7689016416997920927L;

	private String type;
	
	private String toUid;
	private String content;


	public String getContent() {
		return content;
	}


	public String getToUid() {
		return toUid;
	}


	public String getType() {
		return type;
	}
	
	public void setContent(String content) {
		this.content = content;
	}


	public void setToUid(String toUid) {
		this.toUid = toUid;
	}


	public void setType(String type) {
		this.type = type;
	}


	
}
