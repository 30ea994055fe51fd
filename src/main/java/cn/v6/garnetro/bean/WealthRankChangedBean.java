/*
 * Carries a message about one user's wealth rank changing. It is a MessageBean subclass holding
 * the user id and two rank values as strings, with plain accessors and a toString that prints all
 * three.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class WealthRankChangedBean extends MessageBean {
	private static final long serialVersionUID = 7894165158L;
	
	private String uid;			   //用户id
    private String wealthrank;	   //用户当前排名
    private String wealtlate;	   //用户最新排名
    
    public String getUid() {
		return uid;
	}
	public String getWealthrank() {
		return wealthrank;
	}
	public String getWealtlate() {
		return wealtlate;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}
	public void setWealtlate(String wealtlate) {
		this.wealtlate = wealtlate;
	}
	@Override
	public String toString() {
		// Prints wealthrank first rather than in field order, and a null field appears as null.
		return "WealthRankChangedBean{wealthrank='" + wealthrank + "', uid='" + uid + "', wealtlate='" + wealtlate + "'}";
	}
	
	
	
	

}
