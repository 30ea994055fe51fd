/*
 * Handles lottery-in-progress messages by reading the ltm string from the content object and
 * passing it straight to onLotterying.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.LotteryGameSocketCallBack;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：抽奖进行中消息解析管理器
 */
public class LotteryingManager implements SocketReceiverable<LotteryGameSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeID, LotteryGameSocketCallBack callback) throws JSONException {
        // Both content and its ltm key are required; a missing one throws JSONException and
        // onLotterying is not called.
        JSONObject contentObj = contentJson.getJSONObject("content");
        String ltm = contentObj.getString("ltm");
        callback.onLotterying(ltm);
    }
}
