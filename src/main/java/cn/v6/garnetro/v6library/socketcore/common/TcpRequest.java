/*
 * Carries one raw request string as a bus event; the string is kept as given and setRequest
 * replaces it.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import com.common.bus.BaseEvent;

public final class TcpRequest extends BaseEvent{
	private String request;
	
	public TcpRequest(String request){
		this.request=request;
	}
	public String getRequest() {
		return request;
	}
	
	public void setRequest(String request) {
		this.request = request;
	}
}
