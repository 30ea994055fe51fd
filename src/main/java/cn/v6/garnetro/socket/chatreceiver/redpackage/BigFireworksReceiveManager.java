/*
 * Reads the nested "content" object and calls onReceiveRedPackage with the type id, its "redid"
 * (optString's default if absent) and the whole object re-serialized as JSON text; getJSONObject
 * throws JSONException when content is missing.
 */
package cn.v6.garnetro.socket.chatreceiver.redpackage;

import cn.v6.garnetro.listener.RedPackgeLisener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间里放了大烟花，有红包可抢
 */
public class BigFireworksReceiveManager implements SocketReceiverable<RedPackgeLisener> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeID, RedPackgeLisener listener) throws JSONException {
        JSONObject content = contentJson.getJSONObject("content");
        listener.onReceiveRedPackage(typeID, content.optString("redid"), content.toString());
    }
}
