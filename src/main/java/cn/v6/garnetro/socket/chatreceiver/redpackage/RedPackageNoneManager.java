/*
 * Makes exactly the same onRedPackageEnd call as FireworksTimeEndManager, so the listener receives
 * only the redid and no indication of which of the two messages arrived.
 */
package cn.v6.garnetro.socket.chatreceiver.redpackage;

import cn.v6.garnetro.listener.RedPackgeLisener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 烟花红包已抢完
 */
public class RedPackageNoneManager implements SocketReceiverable<RedPackgeLisener> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeID, RedPackgeLisener listener) throws JSONException {
        listener.onRedPackageEnd(contentJson.getJSONObject("content").optString("redid"));
    }
}
