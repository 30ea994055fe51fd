/*
 * Turns a live-title socket message into a LiveTitleBean and hands it to a LiveTitleCallBack. The
 * base manager's parse hook reads the message's content field, and the callback hook forwards the
 * parsed bean unchanged.
 */
package cn.v6.garnetro.socket.chatreceiver.livetitle;

import cn.v6.garnetro.bean.LiveTitleBean;
import cn.v6.garnetro.socket.LiveTitleCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTitleManager extends CommonMessageBeanManager<LiveTitleBean, LiveTitleCallBack> {

    /**
     * 处理对象
     * @param jsonObject jsonObject
     * @param msgtype type
     * @return LiveTitleBean
     * @throws JSONException jsonException
     */
    @Override
    public LiveTitleBean onProcessMessageBean(JSONObject jsonObject, int msgtype) throws JSONException{
        // getString throws JSONException when content is absent, so a message without that key
        // yields no bean.
        return JsonParseUtils.json2Obj(jsonObject.getString("content"),LiveTitleBean.class);
    }

    /**
     * 回调
     * @param t 处理后的实体bean
     * @param chatMsgSocketCallBack 回调
     */
    @Override
    public void processCallBack(LiveTitleBean t, LiveTitleCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.onLiveTitleUpdate(t);
    }
}
