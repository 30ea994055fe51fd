/*
 * Turns an anchor-card message into an AnchorCardBean, builds a chat line from it, styles that
 * line and hands it to TcpPipeBus, then returns the bean. processCallBack runs the base class
 * handling first and then passes the bean to updateAnchorCard. The chat line is therefore sent
 * while parsing, before the callback step sees the bean.
 */
package cn.v6.garnetro.socket.chatreceiver.acepartner;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.bean.AnchorCardBean;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播工牌更新
 */
public class AnchorCardUpdateManager extends CommonMessageBeanManager<AnchorCardBean, ChatMsgSocketCallBack> {
    @Override
    public AnchorCardBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        AnchorCardBean bean = JsonFormatUtils.formatMessageBean(json, typeId, AnchorCardBean.class);
        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFromPublicChatBean(bean);
        // chatStyleHandle runs before addBffMsg, so the bus gets the styled line.
        TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
        return bean;
    }

    @Override
    public void processCallBack(AnchorCardBean messageBean, ChatMsgSocketCallBack callBack) {
        super.processCallBack(messageBean, callBack);
        callBack.updateAnchorCard(messageBean);
    }
}
