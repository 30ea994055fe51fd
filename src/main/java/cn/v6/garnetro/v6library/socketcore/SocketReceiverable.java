package cn.v6.garnetro.v6library.socketcore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the room messages of one typeID and hands the result to a callback of type T.
 */
public interface SocketReceiverable<T> {

    void processMessageBean(JSONObject contentJson, int typeID, T callback) throws JSONException;
}
