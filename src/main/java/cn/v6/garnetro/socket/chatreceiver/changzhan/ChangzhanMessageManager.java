/*
 * Base for singing-battle handlers. Each subclass decodes a message and notifies exactly one
 * callback, with no shared parsing step or listener list.
 */
package cn.v6.garnetro.socket.chatreceiver.changzhan;

import cn.v6.garnetro.socket.chat.ChangzhanSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唱战消息管理器
 */
public abstract class ChangzhanMessageManager {

    public abstract void processMessageBean(JSONObject json, int typeId, ChangzhanSocketCallBack callBack) throws JSONException;
}
