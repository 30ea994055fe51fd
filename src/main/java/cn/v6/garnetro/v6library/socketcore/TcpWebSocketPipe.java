/*
 * Holds the three state objects and a current-state pointer, and routes start, stop and socket
 * callbacks to the current state; the states move the pointer themselves. Outgoing commands go
 * into a bounded queue that the running state drains, and the open WebSocket stored here is
 * written only through Status.pipeSendCmd. Reads and writes of the pointer and socket are
 * synchronized because OkHttp callbacks, executor tasks and callers reach them from different
 * threads.
 */
package cn.v6.garnetro.v6library.socketcore;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.basecoder.Base64;
import cn.v6.garnetro.v6library.manager.OkHttpManager;
import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.google.gson.JsonObject;

import java.util.concurrent.ArrayBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

/**
 * 基于 OkHttp WebSocket 的 TcpPipe 实现，在连接、运行、空闲三种状态间切换
 */
class TcpWebSocketPipe extends TcpPipe {
	/** 连接状态 */
	   Status connectState;
	/** 运行状态 */
	   Status runningState;
	/** 空闲状态 */
	   Status idleState;
	private Status currentState;
	private WebSocket socket;

	 OkHttpClient httpClient;

	TcpWebSocketPipe() {
		// Holds up to 10000 commands; put blocks the caller while the queue is full.
		sendQueue = new ArrayBlockingQueue<>(10000);
		httpClient = OkHttpManager.getInstance().getOkHttpClient(3);
		initConnectState();
		initRunningState();
		initIdleState();
		// All three states exist before the pointer is set, and the pipe begins in connecting, so
		// start opens a connection directly.
		setState(connectState);
	}

	@Override
	public void sendCmd(String tcpCmd) throws InterruptedException {
		LogUtils.d("WebSocket", "sendCmd= tcpCmd>>" + tcpCmd);
		// Null commands are dropped without being queued.
		if (sendQueue == null || tcpCmd == null) return;
		sendQueue.put(tcpCmd);
	}

	@Override
	public void start() {
		getCurrentState().onStart();
	}

	@Override
	public void stop() {
		super.stop();
		getCurrentState().onStop();
	}

	@NonNull
	final synchronized Status getCurrentState() {
		return currentState;
	}

	private synchronized WebSocket getSocket() {
		return socket;
	}

	private void initConnectState() {
		connectState = new ConnectState(this);
	}

	private void initRunningState() {
		runningState = new RunningState(this);
	}

	private void initIdleState() {
		idleState = new IdleState(this);
	}

	/**
	 * 通知连接中
	 */
	   final void notifyConnecting() {
		// Builds a local frame in the line-based form TcpCommand parses, with Base64-encoded JSON
		// content and type -1, and fires it straight to the receive listeners.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("typeID", "-1");
		jsonObject.addProperty("content", "正在连接中...");
		byte[] bytes = Base64.encodeBase64(jsonObject.toString().getBytes(), false);
		String contentStr = "buffer::-1\r\n" +
				"enc=no\r\n" +
				"command=local\r\n" +
				"content=" + new String(bytes) + "\r\n";
		TcpCommand tcpCommand = new TcpCommand(contentStr);
		fireOnReceive(new ReceiveEvent(this, tcpCommand));
	}

	synchronized void setState(@NonNull Status state) {
		this.currentState = state;
	}

	private synchronized void closeSocket() {
		if (socket != null) {
			// cancel drops the connection at once without a close handshake; nulling the field
			// makes later sends return false.
			socket.cancel();
			socket = null;
		}
	}

	synchronized void setSocket(WebSocket socket) {
		this.socket = socket;
	}

	protected class Status {
		/**
		 * Returns false with no socket; otherwise the result of WebSocket.send, which is false
		 * when the socket is closing or its outgoing buffer is full.
		 */
		protected final boolean pipeSendCmd(String cmd) {
			WebSocket webSocket = getSocket();
			if (webSocket != null) {
				/** 调用WS框架发送 */
				return webSocket.send(cmd);
			}
			return false;
		}

		/**
		 * Subscriptions go first, cancelling any pending login, auth, heartbeat or retry task
		 * before the socket is closed.
		 */
		protected final void clear() {
			//清理订阅
			clearCompositeDisposable();
			//清理Socket
			closeSocket();
		}

		//以下为空调用入口
		//回调入口--处理状态
		public void onStart() {

		}

		public void onStop() {
		}

		public void onOpen() {
		}

		public void onMessage(String text) {
		}

		public void onFailure() {
		}
	}
}
