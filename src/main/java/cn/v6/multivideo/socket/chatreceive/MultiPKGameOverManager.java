/*
 * Parses a message into MultiPkGameOverBean and forwards it to onReciveMultiPKGameOverMsg. The
 * bean class spells "Pk" in lower case while the callback uses "PK".
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiPkGameOverBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPKGameOverManager extends CommonMessageBeanManager<MultiPkGameOverBean,MultiCallMsgListener> {




    @Override
    public MultiPkGameOverBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // A parsing JSONException is not caught here and leaves through the declared throws
        // clause.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiPkGameOverBean.class);
    }

    @Override
    public void processCallBack(MultiPkGameOverBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultiPKGameOverMsg(messageBean);
    }
}
