/*
 * Starts the egg-smashing display. The message body is ignored, a placeholder Object is returned,
 * and the callback calls showSmashEgg.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONObject;

/**
 * 开始砸蛋
 */
public class EggBeginManager extends MessageBeanManager<Object> {
    @Override
    public void processCallBack(Object messageBean, ChatMsgSocketCallBack callBack) {
        callBack.showSmashEgg();
    }

    @Override
    public Object processMessageBean(JSONObject json, int typeId) {
        return new Object();
    }
}
