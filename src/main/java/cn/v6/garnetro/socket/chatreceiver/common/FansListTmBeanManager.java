/*
 * Reads the "content" field of a fans list time message as a long and stores it with the type id
 * in a FansListTmBean. Only the time goes on, as a decimal string, to onReceiveFansTm.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.FansListTmBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FansListTmBeanManager extends MessageBeanManager<String> {
    @Override
    public void processCallBack(String messageBean, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveFansTm(messageBean);
    }

    @Override
    public String processMessageBean(JSONObject json, int typeId) throws JSONException {
        FansListTmBean tmBean = new FansListTmBean();
        tmBean.setTypeId(typeId);
        tmBean.setTm(json.getLong("content"));
        // The time becomes its decimal text: content 42 gives "42".
        return tmBean.getTm()+"";
    }
}
