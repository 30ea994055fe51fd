/*
 * Builds the TCP request for a follow-fly command. convert ignores the bundle and wraps a JSON
 * object whose "t" field is "priv_followFly", which the inherited generateCommand turns into the
 * command string.
 */
package cn.v6.bulletchat.socket;

import android.os.Bundle;

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowWindConvert extends TcpRequestConverter {

    private static final String T = "t";
    private static final String FOLLOW_FLY_COMMENT = "priv_followFly";


    private String buildFollowFlyCommand() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(T, FOLLOW_FLY_COMMENT);
            return generateCommand(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When building the JSON throws, the TcpRequest is created with a null command.
        return null;
    }

    @Override
    public TcpRequest convert(Bundle bundle) {
        return new TcpRequest(buildFollowFlyCommand());
    }
}
