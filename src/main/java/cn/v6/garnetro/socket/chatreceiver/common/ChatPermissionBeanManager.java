/*
 * Builds a PermissionBean by hand from the message "tm" and from the "values" and "type" fields of
 * its content object. processCallBack then sends it to the chat, ranking or fly-screen permission
 * callback according to that type.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.PermissionBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天、排行、飞屏权限
 */
public class ChatPermissionBeanManager extends MessageBeanManager<PermissionBean> {
    @Override
    public void processCallBack(PermissionBean messageBean, ChatMsgSocketCallBack callBack) {
        // "pubchat" and "privechat" share the chat handler. Any other type calls nothing, and a
        // null type throws NullPointerException in the switch.
        switch (messageBean.getType()) {
            case "pubchat":
            case "privechat":
                callBack.onReceiveChatPermission(messageBean);
                break;
            case "setranking":
                callBack.onReceiveRankingPermission(messageBean);
                break;
            case "flyScreen":
                callBack.onReceiveFlyScreenPermission(messageBean);
                break;
        }
    }

    @Override
    public PermissionBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        PermissionBean bean = new PermissionBean();
        bean.setTypeId(typeId);
        // getLong, getJSONObject, getInt and getString all throw JSONException when their key is
        // missing, so a partial message produces no bean.
        bean.setTm(json.getLong("tm"));
        JSONObject content = json.getJSONObject("content");
        bean.setValue(content.getInt("values"));
        bean.setType(content.getString("type"));
        return bean;
    }
}
