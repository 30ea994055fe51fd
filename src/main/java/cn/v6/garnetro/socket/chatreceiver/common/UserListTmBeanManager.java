/*
 * Handles the userlist_tm message: only the "content" string is kept and returned, and
 * processCallBack first runs the base handling and then forwards that string to onReceiveChatList.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.UserListTmBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListTmBeanManager extends MessageBeanManager<String> {

    @Override
    public void processCallBack(String t, ChatMsgSocketCallBack callBack) {
        super.processCallBack(t, callBack);
        callBack.onReceiveChatList(t);
    }

    /**
     * 解析userlist_tm消息
     *
     * @param contentJson 消息json
     * @param type        消息类型
     * @return 消息中的content内容
     */
    @Override
    public String processMessageBean(JSONObject contentJson, int type) throws JSONException {
        // The UserListTmBean only holds the type id and content for a moment; it is discarded, and
        // just the string leaves this method.
        UserListTmBean userListTmBean = new UserListTmBean();
        userListTmBean.setTypeId(type);
        userListTmBean.setContent(contentJson.getString("content"));
        return userListTmBean.getContent();

    }
}
