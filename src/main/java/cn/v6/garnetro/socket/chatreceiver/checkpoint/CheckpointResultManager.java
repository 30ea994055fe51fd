/*
 * Parses the content of a checkpoint answer message into a CheckpointResultBean once, then passes
 * that bean to onCheckpointAnswer on each checkpoint listener in list order.
 */
package cn.v6.garnetro.socket.chatreceiver.checkpoint;

import cn.v6.garnetro.bean.CheckpointResultBean;
import cn.v6.garnetro.socket.chat.CheckpointListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闯关答案
 */
public class CheckpointResultManager extends CommonMessageBeanManager<CheckpointResultBean, CheckpointListener> {
    @Override
    public CheckpointResultBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // A missing content field throws here, so no listener sees a partial result.
        return JsonParseUtils.json2Obj(json.getString("content"), CheckpointResultBean.class);
    }

    @Override
    public void processCallBack(CheckpointResultBean t, CheckpointListener callBack) {
        callBack.onCheckpointAnswer(t);
    }
}
