/*
 * Delivers a room super-sofa text message: parsing keeps only the content string from the JSON,
 * and processCallBack runs the base handling before passing that string to onRoomSuperSofaMessage.
 */
package cn.v6.garnetro.socket.chatreceiver.supersofa;

import cn.v6.garnetro.socket.RoomSuperSofaCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RoomSuperSofaMessageManager
 * @Description: 房间沙发大战消息
 */
public class RoomSuperSofaMessageManager extends CommonMessageBeanManager<String, RoomSuperSofaCallBack> {
    @Override
    public String onProcessMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        // getString throws JSONException when content is missing, so no string reaches the
        // callback.
        return contentJson.getString("content");
    }

    @Override
    public void processCallBack(String messageBean, RoomSuperSofaCallBack currentCallBack) {
        super.processCallBack(messageBean, currentCallBack);
        currentCallBack.onRoomSuperSofaMessage(messageBean);
    }
}
