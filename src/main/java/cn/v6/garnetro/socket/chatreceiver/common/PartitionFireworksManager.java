/*
 * Handles super fireworks messages. processMessageBean parses the content string into a
 * SuperFireworksBean, and processCallBack passes such a bean to onRececiveSuperFireworks.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：超级烟花消息解析管理器
 */
public class PartitionFireworksManager extends MessageBeanManager<SuperFireworksBean> {

    @Override
    public void processCallBack(SuperFireworksBean t, ChatMsgSocketCallBack callback) {
        callback.onRececiveSuperFireworks(t);
    }

    @Override
    public SuperFireworksBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // getString throws JSONException when content is absent, and typeID plays no part in the
        // result.
        return JsonParseUtils.json2Obj(contentJson.getString("content"), SuperFireworksBean.class);
    }
}
