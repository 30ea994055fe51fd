/*
 * Parses a public chat message into a PublicChatBean, converts it into the room message form,
 * applies chat style handling and queues the result on the TcpPipeBus buffer. It returns the value
 * converted before style handling, not the value chatStyleHandle returned. The callback step is
 * empty, so the queued message is the outlet shown here.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.PublicChatBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicChatBeanManager extends MessageBeanManager<RoommsgBean> {
    private static final String TAG = "PublicChatBeanManager";

    @Override public RoommsgBean processMessageBean(JSONObject contentJson, int typeid) throws JSONException {
            LogUtils.e(TAG, "contentJson : " + contentJson.toString());
            PublicChatBean publicChatBean =
                JsonFormatUtils.formatMessageBean(contentJson.toString(), typeid, PublicChatBean.class);
            // If the formatter returns null, this toString call throws NullPointerException before
            // the room message is built.
            LogUtils.e(TAG, "PublicChatBean : " + publicChatBean.toString());
            RoommsgBean roommsgBean =
                RoommsgBeanFormatUtils.formatFromPublicChatBean(publicChatBean);
        //处理聊天的特殊样式，再加入队列
            RoommsgBean chatStyleHandle = LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean);
            // The queue gets the value returned by chatStyleHandle, which need not be the
            // roommsgBean returned below.
            TcpPipeBus.getInstance().addBffMsg(chatStyleHandle);


        return roommsgBean;
    }

    @Override public void processCallBack(RoommsgBean publicChatBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {

    }
}
