/*
 * Turns the top-level "content" string, expected to be a JSON array, into a List of
 * TurnPlateViewItemBean and delivers that list to VideoChatMsgListener.receiveTurnPlateConfig.
 */
package cn.v6.garnetro.socket.chatreceiver.videochat;

import cn.v6.garnetro.bean.TurnPlateViewItemBean;
import cn.v6.garnetro.socket.chat.VideoChatMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转盘配置
 */
public class TurnPlateConfigManager extends CommonMessageBeanManager<List<TurnPlateViewItemBean>, VideoChatMsgListener> {
    @Override
    public List<TurnPlateViewItemBean> onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // The anonymous TypeToken subclass keeps the full List<TurnPlateViewItemBean> type at
        // runtime, which a plain List.class could not carry through erasure; getString throws
        // JSONException when content is missing.
        return JsonParseUtils.json2List(json.getString("content"), new TypeToken<List<TurnPlateViewItemBean>>() {
        }.getType());
    }

    @Override
    public void processCallBack(List<TurnPlateViewItemBean> t, VideoChatMsgListener callBack) {
        callBack.receiveTurnPlateConfig(t);
    }
}
