/*
 * Sends the pipe's login string over the socket that just opened, on a dispatcher thread, and logs
 * it with the send result; the reply is handled by ConnectState.onMessage.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.functions.Consumer;

class LoginConsumer implements Consumer<Object> {

    final ConnectState state;

    LoginConsumer(ConnectState state) {
        this.state = state;
    }

    @Override
    public void accept(Object o) throws Exception {
        /**
         * LoginStr 登录消息内容
         */
        boolean result = state.pipeSendCmd(state.pipe.getLoginStr());
        /**
         * getLoginStr() 登录消息内容
         */
        LogUtils.d("WebSocket", "startLogin=\n" + state.pipe.getLoginStr() + " \nresult=" + result);

    }
}
