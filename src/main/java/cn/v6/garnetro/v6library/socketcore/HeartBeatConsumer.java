/*
 * Sends the keep-alive command over the current socket on each heartbeat tick and logs the result
 * with the worker thread's name and id.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * 心跳任务
 */
class HeartBeatConsumer implements Consumer<Long> {

    final RunningState state;

    HeartBeatConsumer(RunningState state) {
        this.state = state;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        System.currentTimeMillis();
        String command = SocketUtil.keepCommand();
        // With no open socket this returns false and the heartbeat simply tries again on the next
        // tick.
        boolean result = state.pipeSendCmd(command);
        String threadName = Thread.currentThread().getName();
        long id = Thread.currentThread().getId();
        LogUtils.d("WebSocketThread", "startHeartBeat result" + result + threadName + result + id);
    }
}
