/*
 * Turns a popular-rank socket message into a PopularRankBean and passes it to the chat callback.
 * The generic type ties the two steps together: the bean that processMessageBean returns has the
 * type that processCallBack takes.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularRankBeanManager extends MessageBeanManager<PopularRankBean> {
    @Override public void processCallBack(PopularRankBean popularRankBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.onPopularRankMsg(popularRankBean);
    }

    @Override public PopularRankBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // The rank data is a JSON string under the "content" key, and getString throws
        // JSONException when that key is missing.
        String content = contentJson.getString("content");
        PopularRankBean popularRankBean =
                JsonParseUtils.json2Obj(content, PopularRankBean.class);
        LogUtils.e("PopularRankBeanManager", "onProcessMessageBean--contentJson->" + contentJson);
        LogUtils.e("PopularRankBeanManager", "onProcessMessageBean--typeID->" + typeID);
        return popularRankBean;
    }
}
