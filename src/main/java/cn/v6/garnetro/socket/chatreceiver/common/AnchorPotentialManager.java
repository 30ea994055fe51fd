/*
 * Parses an anchor potential message into AnchorPotentialBean, converts it into a RoommsgBean with
 * formatFromAnchorPotentialBean, styles it and hands it to TcpPipeBus, then returns the bean.
 * processCallBack is empty, so the queued chat line is the only effect of this message.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.bean.AnchorPotentialBean;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播升级潜力值
 */
public class AnchorPotentialManager extends MessageBeanManager<AnchorPotentialBean> {
    @Override
    public AnchorPotentialBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        AnchorPotentialBean bean = JsonFormatUtils.formatMessageBean(json, typeId, AnchorPotentialBean.class);
        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFromAnchorPotentialBean(bean);
        // Styling has to happen before addBffMsg, so the bus gets the formatted line.
        TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
        return bean;
    }

    @Override
    public void processCallBack(AnchorPotentialBean messageBean, ChatMsgSocketCallBack callBack) {

    }
}
