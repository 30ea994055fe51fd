/*
 * Extracts the type field from the nested content object of one socket message and passes that
 * string to the listener. No bean class is involved, because the payload is a single value.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room type the server switched to, read from content.type.
 */
public class MultiReceiveRoomTypeManager extends CommonMessageBeanManager<String,MultiCallMsgListener> {

    @Override
    public String onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // getJSONObject throws when content is missing, while optString returns an empty value
        // rather than throwing when type is absent.
        return contentJson.getJSONObject("content").optString("type");
    }

    @Override
    public void processCallBack(String type, MultiCallMsgListener callBack) {
        // The string goes to the listener without any validation.
        callBack.onReceiveRoomType(type);
    }
}
