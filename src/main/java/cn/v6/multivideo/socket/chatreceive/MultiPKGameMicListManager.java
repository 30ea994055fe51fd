/*
 * Parses a message into MultiPKGameMicListBean and forwards it to the listener's
 * onReciveMultiPKGameMicListMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiPKGameMicListBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPKGameMicListManager  extends CommonMessageBeanManager<MultiPKGameMicListBean,MultiCallMsgListener> {

    @Override
    public MultiPKGameMicListBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // The whole message is mapped onto one bean. Unlike MultiSequenceUsersManager, no list is
        // extracted and no field is filled in afterwards.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiPKGameMicListBean.class);
    }

    @Override
    public void processCallBack(MultiPKGameMicListBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultiPKGameMicListMsg(messageBean);
    }
}
