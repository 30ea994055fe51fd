/*
 * Public wrapper around the pipe: each call forwards to it, and stop also empties the shared
 * TcpPipeBus message buffers before stopping the pipe.
 */
package cn.v6.garnetro.v6library.socketcore;

import android.annotation.SuppressLint;

public class TcpPipeProxy {

	private TcpPipe pipe;

	protected TcpPipeProxy(TcpPipe pipe) {
		this.pipe = pipe;
	}

	public void addReceiveListener(ReceiveListener listener) {
		pipe.addReceiveListener(listener);
	}

	public void removeReceiveListener(ReceiveListener listener) {
		pipe.removeReceiveListener(listener);
	}

	public void sendCmd(String cmd) throws InterruptedException {
		/**
		 *  发送MSG
		 */
		pipe.sendCmd(cmd);
	}

	@SuppressLint("CheckResult")
	public void start() {
		pipe.start();
	}

	public void stop() {
		// Buffers are emptied first, so messages from the ended session do not stay behind.
		TcpPipeBus.getInstance().clearMsgBuff();
		pipe.stop();
	}
}
