/*
 * Delivers the lottery games in progress in the room to one callback as a LotteryGameGetBean.
 */
package cn.v6.garnetro.socket.chatreceiver.lotterygame;

import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.socket.chat.LotteryGameSocketCallBack;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间内进行中的抽奖游戏列表
 */
public class LotteryGameGetManager implements SocketReceiverable<LotteryGameSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeID, LotteryGameSocketCallBack callback) throws JSONException {
        // The whole message object, not just its content field, is serialized and parsed, so this
        // handler requires no particular field.
        callback.onLotteryGameGet(JsonParseUtils.json2Obj(contentJson.toString(), LotteryGameGetBean.class));
    }
}
