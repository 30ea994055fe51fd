/*
 * No field of the message is read. processMessageBean returns a new empty MessageBean only so the
 * callback step has a bean, and the callback just calls onAnchorWishClosed.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.MessageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播关闭许愿池
 */
public class AnchorWishCloseManager extends MessageBeanManager<MessageBean> {
    @Override
    public void processCallBack(MessageBean messageBean, ChatMsgSocketCallBack callBack) {
        callBack.onAnchorWishClosed();
    }

    @Override
    public MessageBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        return new MessageBean();
    }
}
