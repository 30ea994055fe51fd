/*
 * Connecting state: picks the next server address, opens a WebSocket to it, sends the login string
 * when it opens, and on a login-success reply sends auth and hands over to the running state. A
 * failure clears subscriptions and the socket and retries after one second. Login, auth and retry
 * run as RxJava tasks on OkHttp's dispatcher executor, held in the pipe's composite disposable so
 * a clear cancels them.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.bean.AddressBean;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.WebSocket;

class ConnectState extends TcpWebSocketPipe.Status {

	final TcpWebSocketPipe pipe;
	/**
	 * Attempts that have not yet failed; synchronized because OkHttp callback threads remove
	 * entries while connect adds them from another thread.
	 */
	List<WebSocket> sockets = Collections.synchronizedList(new LinkedList<WebSocket>());

	ConnectState(TcpWebSocketPipe pipe) {
		// Status is an inner class of TcpWebSocketPipe, so the outer instance must be bound
		// explicitly with pipe.super().
		pipe.super();
		this.pipe = pipe;
	}

	@Override
	public void onStart() {
		pipe.notifyConnecting();
		connect();
	}

	@Override
	public void onStop() {
		LogUtils.d("WebSocket", "connectstate= onStop");
		// The idle state's onStop does the cleanup of subscriptions and socket.
		pipe.setState(pipe.idleState);
		pipe.getCurrentState().onStop();
	}

	/**
	 * WS连接已打开
	 */
	@Override
	public void onOpen() {
		//连接成功后会回调onOpen，发送登录请求
		startLogin();
	}

	@Override
	public void onMessage(String text) {
		// 登录成功后发送鉴权命令并切换到运行状态
		if (SocketUtil.isLoginSuccess(text)) {
			LogUtils.d("WebSocket", pipe + "connectState login success " + text);
			pipe.notifyLoginSuccess();
			// Auth is only queued here and runs later on the executor, so it may be sent after the
			// running state has started its heartbeat and send loop.
			startAuth();
			pipe.setState(pipe.runningState);
			pipe.getCurrentState().onStart();
		}
	}

	@Override
	public void onFailure() {
		//失败后延时重连
		scheduleReconnect();
	}

	final void connect() {
		/**
		 * AddressBean 切换地址
		 */
		AddressBean addr = pipe.getNextAddress();
		// A null address ends the attempt with no retry scheduled.
		if (addr == null) {
			return;
		}
		// Ignores a start or retry that arrives after the pipe has left the connecting state.
		if (pipe.getCurrentState() != this) {
			return;
		}
		pipe.setHost(addr.getAddress());
		pipe.setPort(addr.getPort());
		String hostPort = pipe.getHost() + ":" + pipe.getPort();

		String url;
		if (AppDeveloperUtils.isAppDev()) {
			url = "ws://" + hostPort;
		} else {
			url = "wss://" + hostPort;
		}
		LogUtils.d("WebSocket", pipe + "connect= url==" + url);

		Request request = new Request.Builder()
				.url(url)
				.header("DeviceType", "android_phone")
				.build();
		/**
		 * 创建 WebSocket 连接 通过WS, WSS 连接
		 */
		WebSocket connect = pipe.httpClient.newWebSocket(request, new ConnectSocketListener(this));
		sockets.add(connect);

		LogUtils.d("WebSocket", "onFailure=add==" + sockets.size() + " holder=" + connect);
	}

	/**
	 * 停顿一秒后，若仍处于连接状态且没有进行中的连接，则连接下一个地址
	 */
	private void scheduleReconnect() {
		/**
		 * 清理订阅和连接
		 */
		clear();
		// clear runs before the timer is added, so the new retry survives it; adding first would
		// let clear cancel the retry.
		Disposable schedule = Observable.timer(1, TimeUnit.SECONDS).
				observeOn(Schedulers.from(pipe.httpClient.dispatcher().executorService())).
				subscribe(new ReconnectConsumer(this));
		pipe.getCompositeDisposable().add(schedule);
	}

	private void startLogin() {
		Disposable schedule = Observable.just(new Object())
				.observeOn(Schedulers.from(pipe.httpClient.dispatcher().executorService()))
				.subscribe(new LoginConsumer(this));
		pipe.getCompositeDisposable().add(schedule);
	}

	private void startAuth() {
		Disposable schedule = Observable.just(new Object())
				.observeOn(Schedulers.from(pipe.httpClient.dispatcher().executorService()))
				.subscribe(new AuthConsumer(this));
		pipe.getCompositeDisposable().add(schedule);
	}

	@Override
	public String toString() {
		return "connectState";
	}
}
