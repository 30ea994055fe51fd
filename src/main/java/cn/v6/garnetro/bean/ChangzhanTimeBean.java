/*
 * Reports one singer's timing: id, nickname, actual and configured duration, and the list of
 * ChangzhanRaterBean raters. toString prints every field, and for a standard List the content part
 * includes each rater's own toString text.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;
import java.util.List;

public class ChangzhanTimeBean extends MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String uid;
	private String alias;
	/**
	 * dtm and stm are float primitives, so they read 0.0 when never set rather than null.
	 */
	private float dtm;				//实际演唱时长
	private float stm;				//设置的演唱时长
	private List<ChangzhanRaterBean> content;	//评分人

	public String getAlias() {
		return alias;
	}

	public List<ChangzhanRaterBean> getContent() {
		return content;
	}

	public float getDtm() {
		return dtm;
	}

	public float getStm() {
		return stm;
	}

	public String getUid() {
		return uid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setContent(List<ChangzhanRaterBean> content) {
		this.content = content;
	}

	public void setDtm(float dtm) {
		this.dtm = dtm;
	}

	public void setStm(float stm) {
		this.stm = stm;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "ChangzhanTimeBean [uid=" + uid + ", alias=" + alias + ", dtm=" + dtm + ", stm=" + stm + ", content=" + content + "]";
	}

	
}
