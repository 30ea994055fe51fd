/*
 * Handles popular heat rank messages. processMessageBean parses the content string into a
 * PopularHeatRankBean and logs the raw envelope and type id, and processCallBack passes such a
 * bean to onPopularHeatRankMsg.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.PopularHeatRankBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：热力值排行消息解析管理器
 */
public class PopularHeatRankBeanManager extends MessageBeanManager<PopularHeatRankBean> {

    @Override
    public void processCallBack(PopularHeatRankBean t, ChatMsgSocketCallBack callback) {
        callback.onPopularHeatRankMsg(t);
    }

    @Override
    public PopularHeatRankBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // The parse runs before the logging, so when getString throws for a missing content,
        // neither log line is written.
        PopularHeatRankBean rankBean = JsonParseUtils.json2Obj(contentJson.getString ("content"), PopularHeatRankBean.class);
        // Both lines log at error level under the tag "PopularRankBeanManager", which differs from
        // this class's name.
        LogUtils.e("PopularRankBeanManager", "onProcessMessageBean--contentJson->" + contentJson);
        LogUtils.e("PopularRankBeanManager", "onProcessMessageBean--typeID->" + typeID);
        return rankBean;
    }
}
