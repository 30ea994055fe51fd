/*
 * Running state entered after login: it starts an 8-second heartbeat, begins dispatching received
 * events and starts a loop that drains the send queue. Incoming frames are parsed into commands
 * and queued as receive events unless their content is empty or the send.success acknowledgement.
 * A failure hands back to the connecting state for a delayed reconnect, and a stop hands to the
 * idle state for cleanup.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

/**
 * 运行状态
 */
class RunningState extends TcpWebSocketPipe.Status {
    final TcpWebSocketPipe pipe;
    /**
     * Kept apart from the composite so a later onStart can find and cancel this heartbeat.
     */
    Disposable heartBeatDisposable;

    RunningState(TcpWebSocketPipe pipe) {
        pipe.super();
        this.pipe = pipe;
        new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
    }

    @Override
    public void onStart() {
        //心跳
        startHeartBeat();
        //分发接收事件
        pipe.dispatchRecEvent();
        //发送信息程序
        startSendLoop();
    }

    //连接失败时切回连接状态重连
    @Override
    public void onFailure() {
        pipe.setState(pipe.connectState);
        // The connecting state then clears the socket and subscriptions and retries after one
        // second.
        pipe.getCurrentState().onFailure();
    }

    @Override
    public void onStop() {
        pipe.setState(pipe.idleState);
        pipe.getCurrentState().onStop();
    }

    /**
     * WS框架回调
     *
     * @param text 登录成功后 WS服务器下发的消息
     */
    @Override
    public void onMessage(String text) {
        LogUtils.d("WebSocketThread", "onMessage result" + Thread.currentThread().getName() + Thread.currentThread().getId());
        if (text != null && text.length() > 0) {
            /**
             *  TcpCommand 消息解析
             */
            TcpCommand command = new TcpCommand(text);
            String content = command.getContentValue();
            // Acknowledgements and empty contents are dropped, so receive listeners get only other
            // server messages.
            if ((content != null) && (content.length() > 0) && (!"send.success".equals(content))) {
                /**
                 * ReceiveEvent 加入接收队列
                 */
                ReceiveEvent event = new ReceiveEvent(pipe, command);
                pipe.addRecEvent(event);
            }
        }
    }

    /**
     * 心跳开始
     */
    private void startHeartBeat() {
        // Disposing and removing the old heartbeat means re-entering running never leaves two
        // heartbeats ticking.
        if (heartBeatDisposable != null && !heartBeatDisposable.isDisposed()) {
            heartBeatDisposable.dispose();
            pipe.getCompositeDisposable().remove(heartBeatDisposable);
        }
        LogUtils.d("WebSocket", "startHeartBeat");
        /**
         * 每8秒发送一次心跳，离开运行状态后停止
         */
        heartBeatDisposable = Observable.interval(8 * 1000, TimeUnit.MILLISECONDS).
                takeUntil(new HeartBeatPredicate(this)).
                observeOn(Schedulers.from(pipe.httpClient.dispatcher().executorService())).
                subscribe(new HeartBeatConsumer(this));
        pipe.getCompositeDisposable().add(heartBeatDisposable);
    }

    /**
     * 循环出队列并发送信息
     */
    private void startSendLoop() {
        // One emission starts SendLoopConsumer, which then occupies that executor thread for as
        // long as the pipe stays running.
        Disposable schedule = Observable.just(new Object()).
                observeOn(Schedulers.from(pipe.httpClient.dispatcher().executorService())).
                subscribe(new SendLoopConsumer(this));
        pipe.getCompositeDisposable().add(schedule);
    }

    @Override
    public String toString() {
        return "runningState";
    }
}
