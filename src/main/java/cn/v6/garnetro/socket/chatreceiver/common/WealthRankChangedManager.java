/*
 * Handles wealth rank change notices: the nested "content" object is written back to text, parsed
 * into a WealthRankChangedBean, stamped with the type id and passed to onWealthRankChanged.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.WealthRankChangedBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: WealthRankChangedManager<／p>
 * <p>Description: 财富等级变化通知 Manager<／p>
 */
public class WealthRankChangedManager extends MessageBeanManager<WealthRankChangedBean> {

    @Override
    public void processCallBack(WealthRankChangedBean t, ChatMsgSocketCallBack callBack) {
        callBack.onWealthRankChanged(t);
    }

    @Override
    public WealthRankChangedBean processMessageBean(JSONObject contentJson, int type) throws JSONException {
        // getJSONObject requires content to be a JSON object; a string or a missing value throws
        // JSONException.
        WealthRankChangedBean wealthRankChanged = JsonParseUtils.json2Obj(contentJson.getJSONObject("content").toString(), WealthRankChangedBean.class);
        wealthRankChanged.setTypeId(type);
        return wealthRankChanged;
    }
}
