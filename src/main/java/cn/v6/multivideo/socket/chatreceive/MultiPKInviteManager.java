/*
 * Parses a message into MultiPKInviteMessageBean and forwards it to onReciveMultiPKInviteMsg. This
 * route is distinct from MultiPKGameInviteManager, which uses a different bean and callback.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiPKInviteMessageBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPKInviteManager extends CommonMessageBeanManager<MultiPKInviteMessageBean,MultiCallMsgListener> {

    @Override
    public MultiPKInviteMessageBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // A parsing JSONException propagates through the throws clause, and the type argument is
        // passed through unchanged.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiPKInviteMessageBean.class);
    }

    @Override
    public void processCallBack(MultiPKInviteMessageBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultiPKInviteMsg(messageBean);
    }
}
