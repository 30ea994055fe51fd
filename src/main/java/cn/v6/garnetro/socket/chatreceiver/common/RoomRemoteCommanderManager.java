/*
 * Parses a remote-command message from the "content" JSON string into RemoteCommanderBean. It
 * delivers the bean to RoomRemoteCommanderCallback after the base class's callback handling.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间内的遥控器协议解析类
 */
public class RoomRemoteCommanderManager extends CommonMessageBeanManager<RemoteCommanderBean, RoomRemoteCommanderCallback> {

    @Override
    public void processCallBack(RemoteCommanderBean bean, RoomRemoteCommanderCallback callback) {
        super.processCallBack(bean, callback);
        // There is no null check, so a null from json2Obj reaches onReceiveRemoteCommanderData as
        // null.
        callback.onReceiveRemoteCommanderData(bean);
    }

    @Override
    public RemoteCommanderBean onProcessMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        String content = contentJson.getString("content");
        // Only the nested content string is mapped; the type id is not kept.
        return JsonParseUtils.json2Obj(content, RemoteCommanderBean.class);
    }
}
