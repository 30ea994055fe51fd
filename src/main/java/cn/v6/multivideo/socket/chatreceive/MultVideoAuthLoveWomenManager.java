/*
 * Turns one incoming message into a MultiAuthVideoLoveWomenBean and hands it to the listener's
 * onReciveMultiVideoAuthLoveWomen. The shared bean type parameter makes the parsed result the type
 * of the callback's argument.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiAuthVideoLoveWomenBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultVideoAuthLoveWomenManager extends CommonMessageBeanManager<MultiAuthVideoLoveWomenBean,MultiCallMsgListener> {


    @Override
    public MultiAuthVideoLoveWomenBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Logs the raw message at error level before parsing, so the payload is recorded even if
        // formatMessageBean throws.
        LogUtils.e("相亲中心", "房间弹窗(认证提示弹窗) 3336  contentJson:" + contentJson);

        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiAuthVideoLoveWomenBean.class);
    }

    @Override
    public void processCallBack(MultiAuthVideoLoveWomenBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultiVideoAuthLoveWomen(messageBean);
    }
}
