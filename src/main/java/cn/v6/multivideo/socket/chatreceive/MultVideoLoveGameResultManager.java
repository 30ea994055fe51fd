/*
 * Parses a message into the nested ContentBean of MultVideoMiniGameBean and forwards it to
 * onReciveMultVideoLoveGameResultMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultVideoMiniGameBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultVideoLoveGameResultManager extends CommonMessageBeanManager<MultVideoMiniGameBean.ContentBean,MultiCallMsgListener> {

    @Override
    public MultVideoMiniGameBean.ContentBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // The target is the inner ContentBean class, so the message is mapped straight onto that
        // type rather than onto the outer MultVideoMiniGameBean.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultVideoMiniGameBean.ContentBean.class);
    }

    @Override
    public void processCallBack(MultVideoMiniGameBean.ContentBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultVideoLoveGameResultMsg(messageBean);
    }
}
