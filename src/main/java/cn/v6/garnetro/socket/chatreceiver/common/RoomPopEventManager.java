/*
 * Parses an activity pop event from the "content" JSON string into ActivitiesPopResetBean for the
 * room remote-command callback type. processCallBack adds nothing to the CommonMessageBeanManager
 * behaviour, so any delivery to the callback is whatever the base class does.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.bean.ActivitiesPopResetBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间内的活动PopEvent解析类
 */
public class RoomPopEventManager extends CommonMessageBeanManager<ActivitiesPopResetBean, RoomRemoteCommanderCallback> {

    @Override
    public void processCallBack(ActivitiesPopResetBean bean, RoomRemoteCommanderCallback roomRemoteCommanderCallback) {
        super.processCallBack(bean, roomRemoteCommanderCallback);
    }

    @Override
    public ActivitiesPopResetBean onProcessMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        String content = contentJson.getString("content");
        // Only the nested content string is mapped, and the type id is not stored on the bean.
        return JsonParseUtils.json2Obj(content, ActivitiesPopResetBean.class);
    }
}
