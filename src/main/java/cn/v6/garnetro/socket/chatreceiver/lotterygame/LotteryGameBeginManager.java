/*
 * Converts the content field of a lottery game start message into a LotteryGameBean and passes it
 * to onLotteryGameBegin on the single callback.
 */
package cn.v6.garnetro.socket.chatreceiver.lotterygame;

import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.socket.chat.LotteryGameSocketCallBack;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖游戏开始
 */
public class LotteryGameBeginManager implements SocketReceiverable<LotteryGameSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeID, LotteryGameSocketCallBack callback) throws JSONException {
        // Parsing finishes before the callback, so if getString throws JSONException the callback
        // is never reached.
        LotteryGameBean bean = JsonParseUtils.json2Obj(contentJson.getString("content"), LotteryGameBean.class);
        callback.onLotteryGameBegin(bean);
    }
}
