/*
 * Sends the authorization command, built from the pipe's encpass value, on a dispatcher thread
 * once login has succeeded.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.functions.Consumer;

class AuthConsumer implements Consumer<Object> {

    final ConnectState state;

    AuthConsumer(ConnectState state) {
        this.state = state;
    }

    @Override
    public void accept(Object o) throws Exception {
        // 发送鉴权命令
        boolean result = state.pipeSendCmd(SocketUtil.authKeyCommand(state.pipe.getEncpass()));
        LogUtils.d("WebSocket", state.pipe + "startAuth>> result=" + result);
    }
}
