/*
 * Parses a message into MultiPKGameCloseBean and forwards it to onReciveMultiPKGameCloseMsg. The
 * generic parameters tie the parsed bean type to the callback argument.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiPKGameCloseBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPKGameCloseManager  extends CommonMessageBeanManager<MultiPKGameCloseBean,MultiCallMsgListener> {


    @Override
    public MultiPKGameCloseBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // This method only builds the bean. The listener is reached solely through processCallBack
        // below.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiPKGameCloseBean.class);
    }

    @Override
    public void processCallBack(MultiPKGameCloseBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultiPKGameCloseMsg(messageBean);
    }
}
