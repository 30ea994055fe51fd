/*
 * Serializable holder of four string fields for hot-task display data, filled through plain
 * setters and read back through getters. isDisplay is kept as a String rather than a boolean, so
 * callers compare its text themselves. toString prints every field quoted, for logging.
 */
package cn.v6.api.hall;

import java.io.Serializable;

public class HotTaskInitBean implements Serializable {

	private String isDisplay;
	private String tipMsg;
	private String content;
	private String ruleUrl;

	public String getContent() {
		return content;
	}

	public String getIsDisplay() {
		return isDisplay;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public String getTipMsg() {
		return tipMsg;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}

	public void setTipMsg(String tipMsg) {
		this.tipMsg = tipMsg;
	}

	@Override
	public String toString() {
		return "HotTaskInitBean{" +
				"isDisplay='" + isDisplay + '\'' +
				", tipMsg='" + tipMsg + '\'' +
				", content='" + content + '\'' +
				", ruleUrl='" + ruleUrl + '\'' +
				'}';
	}
}
