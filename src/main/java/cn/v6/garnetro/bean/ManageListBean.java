/*
 * Pairs a rule string with a list of ManageBean entries. The list is null until set, so callers
 * must check it before iterating.
 */
package cn.v6.garnetro.bean;

import java.util.List;

public class ManageListBean {
	private String rule;
	private List<ManageBean> list;
	public List<ManageBean> getList() {
		return list;
	}
	public String getRule() {
		return rule;
	}
	public void setList(List<ManageBean> list) {
		this.list = list;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
}
