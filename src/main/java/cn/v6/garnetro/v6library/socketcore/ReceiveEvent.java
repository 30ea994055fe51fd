/*
 * Event object that carries one received TcpCommand from a pipe to its ReceiveListener instances;
 * the source is the pipe that produced it.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;

import java.util.EventObject;

/**
 * 接收事件
 */
public class ReceiveEvent extends EventObject {
	private static final long serialVersionUID = 7537330765566764653L;

	private TcpCommand recCmd;

	/**
	 * EventObject rejects a null source with IllegalArgumentException, and the command stays null
	 * until it is set.
	 */
	public ReceiveEvent(Object source) {
		super(source);
	}

	public ReceiveEvent(Object source, TcpCommand recCmd) {
		this(source);
		this.recCmd = recCmd;
	}

	public TcpCommand getRecCmd() {
		return recCmd;
	}

	public void setRecCmd(TcpCommand recCmd) {
		this.recCmd = recCmd;
	}
}
