/*
 * Parses a fans-card opening message into FansCardChatBean, queues a chat line built from it on
 * TcpPipeBus, and returns the bean. processCallBack passes that bean to onOpenSucFansCrad, so one
 * message both appears in the chat and reaches the callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.FansCardChatBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝卡开通成功
 */
public class FansCardChatBeanManager extends MessageBeanManager<FansCardChatBean> {
    @Override
    public void processCallBack(FansCardChatBean messageBean, ChatMsgSocketCallBack callBack) {
        callBack.onOpenSucFansCrad(messageBean);
    }

    @Override
    public FansCardChatBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        FansCardChatBean bean = JsonFormatUtils.formatMessageBean(json, typeId, FansCardChatBean.class);
        // Formats the fans-card bean as a chat line and styles it.
        RoommsgBean roommsgBean = LiveRoomChatStyleUtils.chatStyleHandle(RoommsgBeanFormatUtils.formatFromFansChatBean(bean));
        // The bus gets the line during parsing, before the callback step delivers the bean.
        TcpPipeBus.getInstance().addBffMsg(roommsgBean);
        return bean;
    }
}
