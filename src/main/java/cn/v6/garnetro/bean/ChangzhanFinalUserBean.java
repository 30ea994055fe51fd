/*
 * Holds one singer's entry in a final-round list: room id, nickname, a volume figure, picture, an
 * elimination flag and a user id, each stored and returned as a raw String with no checks or
 * defaults.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class ChangzhanFinalUserBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String rid;		//房间号
	private String alias;	//用户昵称
	private String num;		//音量
	private String out;		//淘汰 0 非淘汰，1 淘汰
	private String pic;		//用户图片
	public String getAlias() {
		return alias;
	}
	public String getNum() {
		return num;
	}
	/**
	 * Returned as text, so comparing it with an int needs parsing first, and a never-set value
	 * comes back as null rather than "0".
	 */
	public String getOut() {
		return out;
	}
	public String getPic() {
		return pic;
	}
	public String getRid() {
		return rid;
	}
	public String getUid() {
		return uid;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setOut(String out) {
		this.out = out;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	private String uid;
	
}
