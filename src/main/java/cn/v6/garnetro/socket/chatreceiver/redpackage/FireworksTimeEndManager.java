/*
 * Takes "redid" from the nested "content" object and reports it through onRedPackageEnd;
 * getJSONObject throws JSONException when content is missing or not an object.
 */
package cn.v6.garnetro.socket.chatreceiver.redpackage;

import cn.v6.garnetro.listener.RedPackgeLisener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 烟花红包到时结束
 */
public class FireworksTimeEndManager implements SocketReceiverable<RedPackgeLisener> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeID, RedPackgeLisener listener) throws JSONException {
        listener.onRedPackageEnd(contentJson.getJSONObject("content").optString("redid"));
    }
}
