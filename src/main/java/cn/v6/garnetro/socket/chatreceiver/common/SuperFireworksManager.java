/*
 * Parses a super fireworks message from the "content" JSON string, fills in fixed display texts
 * and passes the bean to onRececiveSuperFireworks.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperFireworksManager extends MessageBeanManager<SuperFireworksBean> {
    @Override
    public void processCallBack(SuperFireworksBean superFireworksBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {

        chatMsgSocketCallBack.onRececiveSuperFireworks(superFireworksBean);
    }

    @Override
    public SuperFireworksBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        String content = contentJson.getString("content");
        SuperFireworksBean superFireworksBean = JsonParseUtils.json2Obj(content, SuperFireworksBean.class);
        // The title and subtitle are constant strings set here, replacing any values json2Obj
        // mapped. A null parse result throws NullPointerException on this line.
        superFireworksBean.setItemtitle("超级烟花");
        superFireworksBean.setSubtitle("5分钟后引爆!");
        return superFireworksBean;
    }
}
