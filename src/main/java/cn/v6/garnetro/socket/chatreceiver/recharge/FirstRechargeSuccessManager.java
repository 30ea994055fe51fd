/*
 * Handles a first-recharge success message entirely while parsing. The message is converted to a
 * FirstRechargeSuccessBean, turned into a RoommsgBean, styled for the live-room chat, and queued
 * on the shared TcpPipeBus instance. The callback override is empty, so ChatMsgSocketCallBack gets
 * nothing from this type.
 */
package cn.v6.garnetro.socket.chatreceiver.recharge;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.bean.FirstRechargeSuccessBean;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.socket.chatreceiver.common.MessageBeanManager;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstRechargeSuccessManager extends MessageBeanManager<FirstRechargeSuccessBean> {
    @Override
    public FirstRechargeSuccessBean processMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        FirstRechargeSuccessBean firstRechargeSuccessBean = JsonFormatUtils.formatMessageBean(jsonObject.toString(),
                msgtype, FirstRechargeSuccessBean.class);
        // Conversion and the bus push both happen before the bean is returned. A JSONException
        // from formatting stops the chain, and nothing is queued.
        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFromRechargeActivitiesBean(firstRechargeSuccessBean);
        TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
        return firstRechargeSuccessBean;
    }

    /**
     * Empty body: the only effect of this message is the bus push made in processMessageBean.
     */
    @Override
    public void processCallBack(FirstRechargeSuccessBean t, ChatMsgSocketCallBack chatMsgSocketCallBack) {

    }
}
