/*
 * Parses a fans-card crowdfunding count message into CrowdFundingNumBean from the whole JSON
 * object and type id, and passes the bean unchanged to onReceiveFansCrowdFounding on the chat
 * callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.CrowdFundingNumBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝卡众筹数量
 */
public class FansCardCrowdFundingManager extends MessageBeanManager<CrowdFundingNumBean> {
    @Override
    public void processCallBack(CrowdFundingNumBean messageBean, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveFansCrowdFounding(messageBean);
    }

    @Override
    public CrowdFundingNumBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(json, typeId, CrowdFundingNumBean.class);
    }
}
