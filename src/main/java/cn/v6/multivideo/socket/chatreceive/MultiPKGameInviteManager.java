/*
 * Parses a message into MultiPKGramInviteBean and forwards it to onReciveMultiPKGameInviteMsg.
 * This route is separate from MultiPKInviteManager, which uses its own bean and callback.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiPKGramInviteBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPKGameInviteManager extends CommonMessageBeanManager<MultiPKGramInviteBean,MultiCallMsgListener> {

    @Override
    public MultiPKGramInviteBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Only the target class distinguishes this parse from the other managers in the package.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiPKGramInviteBean.class);
    }

    @Override
    public void processCallBack(MultiPKGramInviteBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultiPKGameInviteMsg(messageBean);
    }
}
