/*
 * Two public string fields with no accessors, which code reads and writes directly.
 */
package cn.v6.garnetro.bean;

public class ResponseGroupApplyParamBean  {
	/**
	 * action：回复申请的结果；fromUID：申请人uid
	 */
	public String action;
	public String fromUID;
}
