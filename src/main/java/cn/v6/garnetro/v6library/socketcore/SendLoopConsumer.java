/*
 * Long-running sender: while the pipe is in the running state it takes commands from the send
 * queue, blocking until one arrives, and writes each over the socket. A null content ends the
 * loop, and an exception from a take or send is printed and the loop goes on.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.functions.Consumer;

class SendLoopConsumer implements Consumer<Object> {
    final RunningState state;

    SendLoopConsumer(RunningState state) {
        this.state = state;
    }

    @Override
    public void accept(Object o) throws Exception {
        while (state.pipe.getCurrentState() == state.pipe.runningState) {
            String threadName = Thread.currentThread().getName();
            long id = Thread.currentThread().getId();
            LogUtils.d("WebSocketThread", "startSendCmd result" + threadName + id);

            try {
                // take blocks, so the running check is only evaluated again after the next command
                // arrives.
                String content = (String) state.pipe.sendQueue.take();
                if (content != null) {
                    boolean result = state.pipeSendCmd(content);
                    LogUtils.d("WebSocket", state.pipe + "loopSendCmd= cmd" + content + " \nresult=" + result);
                } else {
                    LogUtils.d("WebSocket", state.pipe + "loopSendCmd= finish");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.d("WebSocket", state.pipe + "loopSendCmd= finish");
    }
}
