/*
 * Parses the content of a checkpoint countdown message into a CheckpointTimeBean once, then passes
 * it to onCheckpointTime on each checkpoint listener in list order.
 */
package cn.v6.garnetro.socket.chatreceiver.checkpoint;

import cn.v6.garnetro.bean.CheckpointTimeBean;
import cn.v6.garnetro.socket.chat.CheckpointListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闯关倒计时
 */
public class CheckpointTimeManager extends CommonMessageBeanManager<CheckpointTimeBean, CheckpointListener> {
    @Override
    public CheckpointTimeBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when content is absent, ending the dispatch before any
        // listener.
        return JsonParseUtils.json2Obj(json.getString("content"), CheckpointTimeBean.class);
    }

    @Override
    public void processCallBack(CheckpointTimeBean t, CheckpointListener callBack) {
        callBack.onCheckpointTime(t);
    }
}
