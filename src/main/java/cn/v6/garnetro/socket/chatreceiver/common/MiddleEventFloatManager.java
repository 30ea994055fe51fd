/*
 * Handles middle event float messages for the room. onProcessMessageBean parses the content string
 * into a MiddleEventFloatBean, and processCallBack runs the base handling and then passes the bean
 * to onMiddleEventFloatData.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.MiddleEventFloatCallback;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.v6.room.bean.MiddleEventFloatBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room 中部事件浮层管理器
 *
 * @see MiddleEventFloatCallback
 */
public class MiddleEventFloatManager extends CommonMessageBeanManager<MiddleEventFloatBean, MiddleEventFloatCallback> {

    @Override
    public MiddleEventFloatBean onProcessMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
        // content must be a string key; getString throws JSONException when it is missing, and
        // typeId is not used.
        String content = jsonObject.getString("content");
        return JsonParseUtils.json2Obj(content, MiddleEventFloatBean.class);
    }

    @Override
    public void processCallBack(MiddleEventFloatBean middleEventFloatBean, MiddleEventFloatCallback middleEventFloatCallback) {
        // The base handling runs first, then the callback receives the same bean object.
        super.processCallBack(middleEventFloatBean, middleEventFloatCallback);
        middleEventFloatCallback.onMiddleEventFloatData(middleEventFloatBean);
    }
}
