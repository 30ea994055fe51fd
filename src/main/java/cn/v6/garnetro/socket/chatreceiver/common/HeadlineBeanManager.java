/*
 * Handles headline messages. processMessageBean parses the content object into OnHeadlineBeans,
 * stamps it with type 135 and the envelope's tm, and may also queue a styled chat line through
 * TcpPipeBus. processCallBack then gives the bean to onHeadLineMessage.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.OnHeadlineBeans;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：头条bean管理器
 */
public class  HeadlineBeanManager extends MessageBeanManager<OnHeadlineBeans> {

    @Override
    public void processCallBack(OnHeadlineBeans t, ChatMsgSocketCallBack callback) {
        callback.onHeadLineMessage(t);
    }

    @Override
    public OnHeadlineBeans processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // optLong yields 0 when tm is absent, so parsing still succeeds without it.
        long tm = contentJson.optLong("tm");
        OnHeadlineBeans headlineBeans = JsonParseUtils.json2Obj(contentJson.getJSONObject("content").toString(), OnHeadlineBeans.class);
        // The type id is fixed at 135 whatever typeID arrives, and the chat line below reuses it.
        headlineBeans.setTypeId(135);
        headlineBeans.setTm(tm);
        RoommsgBean roommsgBean = new RoommsgBean();
        // A chat line is queued only when top8 holds more than three entries; for example, four
        // entries qualify and three do not. The bean is returned in either case.
        if (headlineBeans.getTop8() != null && headlineBeans.getTop8().size() > 3) {
            roommsgBean.setHeadlineBeans(headlineBeans);
            roommsgBean.setTypeID(headlineBeans.getTypeId() + "");
            roommsgBean.setTm(headlineBeans.getFormatTm());
            TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
        }
        return headlineBeans;
    }
}
