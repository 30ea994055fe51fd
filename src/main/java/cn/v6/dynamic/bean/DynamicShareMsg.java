/*
 * Data holder for a shared dynamic message. It extends DynamicBaseMsg with a text msg, tuid and
 * talias strings, and a list of DynamicImgBean pictures.
 */
package cn.v6.dynamic.bean;

import java.util.List;

public class DynamicShareMsg extends DynamicBaseMsg {
	private String msg;
	private String tuid,talias;
	/**
	 * Has no default, so getPics returns null until setPics is called.
	 */
	private List<DynamicImgBean> pics;
	public String getMsg() {
		return msg;
	}
	public List<DynamicImgBean> getPics() {
		return pics;
	}
	public String getTalias() {
		return talias;
	}
	public String getTuid() {
		return tuid;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setPics(List<DynamicImgBean> pics) {
		this.pics = pics;
	}
	public void setTalias(String talias) {
		this.talias = talias;
	}
	public void setTuid(String tuid) {
		this.tuid = tuid;
	}
	
	
}
