/*
 * Holds the connection settings shared by the pipe classes: host, port, timeout, login string,
 * encryption pass and extra commands. It also holds the send and receive queue fields, which start
 * as null.
 */
package cn.v6.garnetro.v6library.socketcore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class TcpBase {

    private String host;
    private int port;
    private String encpass;
	private String loginStr;
	protected BlockingQueue sendQueue = null;
	protected List<ReceiveEvent> receiveEvents = null;
	private int timeout;
	private List<String> extraCmds; //正常操作情况下，直播间发送的命令
	/**
	 * Upper bound on queued receive events; TcpPipe clears its queue once the count exceeds it.
	 */
	protected final int bufSize = 10000;

	public TcpBase() {
		// Starts as an empty list, so getmExtraCmd is non-null unless setmExtraCmd stores null.
		// The getter returns the live list, so a caller's edits change this object's state.
		extraCmds = new ArrayList<>();
	}

	public String getEncpass() {
		return encpass;
	}
	public String getHost() {
		return host;
	}

	public String getLoginStr() {
		return loginStr;
	}

	public int getPort() {
		return port;
	}

	public int getTimeout() {
		return timeout;
	}

	public List<String> getmExtraCmd() {
		return extraCmds;
	}

	public void setEncpass(String encpass) {
		this.encpass = encpass;
	}


	public void setHost(String host) {
		this.host = host;
	}
	
	public void setLoginStr(String loginStr) {
		this.loginStr = loginStr;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setmExtraCmd(List<String> extraCmds) {
		this.extraCmds = extraCmds;
	}
}
