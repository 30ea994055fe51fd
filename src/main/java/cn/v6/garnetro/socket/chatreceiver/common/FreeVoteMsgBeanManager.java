/*
 * Turns a free-vote socket message into a room chat line in two steps. processMessageBean maps the
 * whole envelope onto a FreeVoteMsgBean, stamps the type id and formats it as a RoommsgBean.
 * processCallBack hands a RoommsgBean to the public chat list callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.FreeVoteMsgBean;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONObject;

/**
 *
 * 功能描述：免费投票消息解析管理器
 */
public class FreeVoteMsgBeanManager extends MessageBeanManager<RoommsgBean> {

    @Override
    public void processCallBack(RoommsgBean t, ChatMsgSocketCallBack callback) {
        callback.onNotifyPublicDataSetChanged(t, false);
    }

    @Override
    public RoommsgBean processMessageBean(JSONObject contentJson, int typeID) {
        // The whole envelope is parsed, not only its content field, so the bean is filled from
        // top-level keys.
        FreeVoteMsgBean freeVoteMsgBean = JsonParseUtils.json2Obj(contentJson.toString(), FreeVoteMsgBean.class);
        // The type id is set before formatting so that formatFromFreeVote can read it from the
        // bean.
        freeVoteMsgBean.setTypeId(typeID);
        return RoommsgBeanFormatUtils.formatFromFreeVote(freeVoteMsgBean);
    }
}
