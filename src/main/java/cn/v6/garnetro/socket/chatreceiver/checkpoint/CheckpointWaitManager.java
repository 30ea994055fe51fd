/*
 * Passes the raw content text of the checkpoint wait message to onCheckpointInit on each
 * checkpoint listener.
 */
package cn.v6.garnetro.socket.chatreceiver.checkpoint;

import cn.v6.garnetro.socket.chat.CheckpointListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闯关等待开始
 */
public class CheckpointWaitManager extends CommonMessageBeanManager<String, CheckpointListener> {
    @Override
    public String onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // optString gives an empty string instead of throwing when content is absent, so listeners
        // are still notified.
        return json.optString("content");
    }

    @Override
    public void processCallBack(String t, CheckpointListener callBack) {
        callBack.onCheckpointInit(t);
    }
}
