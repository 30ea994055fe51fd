/*
 * Holds one party notice as a MessageBean subclass. One group of fields describes the user who
 * opened the party, another describes the party room and its host, plus a rank and the message
 * text. Every field is a string moved through plain getters and setters, and toString prints all
 * ten in declaration order.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 消息通知 - 派对消息
 */
public class WholePublicBean extends MessageBean{

	private String uid; 			//开对者UID
	private String rid; 			//开对者房间
	private String alias; 			//开对者昵称
	/**
	 * Stored as a string, so sorting or comparing ranks needs parsing first, and Integer.parseInt
	 * throws on null or non-numeric text.
	 */
	private String coin6rank;		//排名
	private String msg;				//内容
	private String tuid;			//派对房间主播id
	private String trid;			//派对房间id
	private String talias;			//派对房间标题
	private String pic;				//主播图片
	private String headpic;			//主播头像
	/**
	 * The getters and setters follow the alphabetical order of the field names, not the field
	 * order above.
	 */
	public String getAlias() {
		return alias;
	}
	public String getCoin6rank() {
		return coin6rank;
	}
	public String getHeadpic() {
		return headpic;
	}
	public String getMsg() {
		return msg;
	}
	public String getPic() {
		return pic;
	}
	public String getRid() {
		return rid;
	}
	public String getTalias() {
		return talias;
	}
	public String getTrid() {
		return trid;
	}
	public String getTuid() {
		return tuid;
	}
	public String getUid() {
		return uid;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setTalias(String talias) {
		this.talias = talias;
	}
	public void setTrid(String trid) {
		this.trid = trid;
	}
	public void setTuid(String tuid) {
		this.tuid = tuid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}



    @Override
    public String toString() {
        // A null field prints as null.
        return "WholePublicBean{" +
                "uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", alias='" + alias + '\'' +
                ", coin6rank='" + coin6rank + '\'' +
                ", msg='" + msg + '\'' +
                ", tuid='" + tuid + '\'' +
                ", trid='" + trid + '\'' +
                ", talias='" + talias + '\'' +
                ", pic='" + pic + '\'' +
                ", headpic='" + headpic + '\'' +
                '}';
    }
}
