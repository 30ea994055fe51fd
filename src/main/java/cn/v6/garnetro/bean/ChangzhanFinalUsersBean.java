/*
 * Wraps a list of ChangzhanFinalUserBean entries and a flag string on top of the MessageBean
 * fields.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;
import java.util.List;

public class ChangzhanFinalUsersBean  extends MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String flag;
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	private List<ChangzhanFinalUserBean> content;

	/**
	 * Returns the stored list itself rather than a copy, and null until setContent is called.
	 */
	public List<ChangzhanFinalUserBean> getContent() {
		return content;
	}

	public void setContent(List<ChangzhanFinalUserBean> content) {
		this.content = content;
	}
	
}
