/*
 * Parses a fans badge notice into FansBadgeNoticeBean, converts it with formatFansBadgeNoticeBean
 * into a RoommsgBean, styles it and hands it to TcpPipeBus, then returns the bean. processCallBack
 * is empty, so the chat line is the only output.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.bean.FansBadgeNoticeBean;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝徽章通知
 */
public class FansBadgeNoticeManager extends MessageBeanManager<FansBadgeNoticeBean> {
    @Override
    public void processCallBack(FansBadgeNoticeBean messageBean, ChatMsgSocketCallBack callBack) {

    }

    @Override
    public FansBadgeNoticeBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        FansBadgeNoticeBean bean = JsonFormatUtils.formatMessageBean(json, typeId, FansBadgeNoticeBean.class);
        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFansBadgeNoticeBean(bean);
        // The line is styled before addBffMsg, so the bus gets the formatted version.
        TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
        return bean;
    }
}
