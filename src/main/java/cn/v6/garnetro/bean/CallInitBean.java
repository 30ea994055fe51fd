/*
 * Wraps a call-initialisation reply: a state string plus a CallConnnectBean with the connection
 * details. The data object may be null when unset, and toString then prints null for it.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class CallInitBean extends MessageBean {
	
	private static final long serialVersionUID = 6129915736696394868L;
	
	private String state;
	private CallConnnectBean data;

	public CallConnnectBean getData() {
		return data;
	}

	public String getState() {
		return state;
	}

	public void setData(CallConnnectBean data) {
		this.data = data;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "CallInitBean{" +
				"state='" + state + '\'' +
				", data=" + data +
				'}';
	}
}
