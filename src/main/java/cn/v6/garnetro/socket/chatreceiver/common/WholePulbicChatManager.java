/*
 * Handles global public chat: processMessageBean parses a WholePublicBean, formats it into a
 * RoommsgBean, queues the styled line on the TcpPipeBus buffer and returns the parsed bean.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.bean.WholePublicBean;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: WholePulbicChatManager<／p>
 * <p>Description: 全局公聊消息处理类<／p>
 */
public class WholePulbicChatManager extends MessageBeanManager<WholePublicBean> {

    /**
     * Because this is empty, no ChatMsgSocketCallBack method is called for this message type; it
     * reaches the screen only through the queued chat line.
     */
    @Override
    public void processCallBack(WholePublicBean t, ChatMsgSocketCallBack callBack) {
        //在json解析完成后直接添加roommsg显示
    }

    @Override
    public WholePublicBean processMessageBean(JSONObject contentJson, int type) throws JSONException {
        WholePublicBean wholePublicBean = JsonFormatUtils.formatMessageBean(contentJson, type, WholePublicBean.class);

        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFromWholePublicBean(wholePublicBean);
        TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
        return wholePublicBean;
    }
}
