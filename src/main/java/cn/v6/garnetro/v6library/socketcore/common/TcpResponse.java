/*
 * Holds an askId and content as a bus event; toString renders them as "askid=... content=...",
 * printing unset fields as "null".
 */
package cn.v6.garnetro.v6library.socketcore.common;

import com.common.bus.BaseEvent;

public class TcpResponse  extends BaseEvent{

	private String askId;
	protected String content;

	public String getAskId() {
		return askId;
	}


	public String getContent() {
		return content;
	}

	public void setAskId(String askId) {
		this.askId = askId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "askid=" + askId +" content=" +content;
	}
}
