/*
 * Holds playback parameters parsed from JSON, with defaults for the optional fields.
 */
package com.garnetro.v6live.manager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfo {
    public String channel;
	public String alias;
    public String uid; //发布流的自己的用户id
	public String targetUid; //被拉流的uid
    public String encPass;
	public int bitrate;

	/**
	 * Channel, alias and uid start empty, so isValid is false until parse fills them; targetUid
	 * defaults to "0" and bitrate to 500.
	 */
	public PlayInfo() {
		channel = "";
		alias = "";
		uid = "";
        targetUid="0";
        encPass = "expass";
		bitrate = 500;
	}

	public final boolean isValid() {
		return !TextUtils.isEmpty(this.channel)
				&& !TextUtils.isEmpty(this.alias)
				&& !TextUtils.isEmpty(this.uid);
	}

	/**
	 * A missing channel or uid ends parsing silently, which leaves uid or alias empty and isValid
	 * false.
	 */
	public static PlayInfo parse(String json) {
		PlayInfo result = new PlayInfo();
		try {
			JSONObject obj = new JSONObject(json);
			result.channel = obj.getString("channel");
			result.uid = obj.getString("uid");
			if (obj.has("encpass")) {
				result.encPass = obj.getString("encpass");
			}
			// The alias follows the pulled user when targetuid is present and the caller
			// otherwise: uid 7 with targetuid 9 gives v9, and without targetuid it gives v7.
			if(obj.has("targetuid")){
			    result.targetUid = obj.getString("targetuid");
				result.alias = "v" + result.targetUid;
			}else{
                result.alias = "v" + result.uid;
			}
			if (obj.has("bitrate")) {
				result.bitrate = obj.getInt("bitrate");
			}
		} catch (JSONException e) {
		}

		return result;
	}
}
