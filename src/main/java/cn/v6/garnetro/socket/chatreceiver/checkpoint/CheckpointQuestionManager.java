/*
 * Parses the content of a checkpoint question message into a CheckpointQuestionBean once, through
 * the shared base, then delivers it to onCheckpointQuestion on each checkpoint listener in list
 * order.
 */
package cn.v6.garnetro.socket.chatreceiver.checkpoint;

import cn.v6.garnetro.bean.CheckpointQuestionBean;
import cn.v6.garnetro.socket.chat.CheckpointListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闯关题目
 */
public class CheckpointQuestionManager extends CommonMessageBeanManager<CheckpointQuestionBean, CheckpointListener> {
    @Override
    public CheckpointQuestionBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException if content is absent, which aborts the dispatch for all
        // listeners.
        return JsonParseUtils.json2Obj(json.getString("content"), CheckpointQuestionBean.class);
    }

    @Override
    public void processCallBack(CheckpointQuestionBean t, CheckpointListener callBack) {
        callBack.onCheckpointQuestion(t);
    }
}
