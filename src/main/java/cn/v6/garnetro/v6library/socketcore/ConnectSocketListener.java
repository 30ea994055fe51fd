/*
 * Receives OkHttp WebSocket callbacks for one connection attempt and forwards each to whichever
 * state the pipe is in at that moment, so the same listener drives login while connecting and
 * message dispatch while running.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.utils.LogUtils;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class ConnectSocketListener extends WebSocketListener {

	final ConnectState state;

	ConnectSocketListener(ConnectState state) {
		this.state = state;
	}

	@Override
	public void onOpen(WebSocket webSocket, Response response) {
		// 保存已打开的连接
		state.pipe.setSocket(webSocket);
		LogUtils.d("WebSocket", "onOpen=" + response);
		state.pipe.getCurrentState().onOpen();
	}

	/**
	 * WS框架回调
	 */
	@Override
	public void onMessage(WebSocket webSocket, String text) {
		LogUtils.d("WebSocket", state.pipe + "onMessage=" + state.pipe.getCurrentState() + ">>" + text);
		state.pipe.getCurrentState().onMessage(text);
	}

	@Override
	public void onFailure(WebSocket webSocket, Throwable t, Response response) {
		LogUtils.d("WebSocket", state.pipe + "onFailure=" + state.pipe.getCurrentState() + ">>");
		// Removing the socket leaves the list empty, which ReconnectConsumer requires before it
		// reconnects; a socket not in the list triggers nothing.
		if (state.sockets.contains(webSocket)) {
			state.sockets.remove(webSocket);
			state.pipe.getCurrentState().onFailure();
		}
	}
}
