/*
 * Parses a mix-stream JSON string into publish settings, an RTMP target URL and a list of per-user
 * layout boxes. uid and encpass are optional; flvtitle, uploadip, app, layout.publish and
 * layout.userlist are required.
 */
package com.garnetro.v6live.manager;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MixStreamInfo {

	String uid;
	String encPass;

	String uploadIp;
	String flvTitle;
	String app;
	String url;
	int width;
	int height;
	int framerate;
	int bitrate;
	MixUser[] userList;

	/**
	 * Private, so instances come only from parse.
	 */
	private MixStreamInfo() {
	}

	/**
	 * Never throws: any failure is caught and the partly filled object is returned, so fields
	 * after the failing key keep their defaults (null or 0).
	 */
	static MixStreamInfo parse(String json) {
		MixStreamInfo msi = new MixStreamInfo();

		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("uid")) {
				msi.uid = obj.getString("uid");
			}
			if (obj.has("encpass")) {
				msi.encPass = obj.getString("encpass");
			}
			msi.flvTitle = obj.getString("flvtitle");
			msi.uploadIp = obj.getString("uploadip");
			msi.app = obj.getString("app");

			JSONObject layout = obj.getJSONObject("layout");
			JSONObject publish = layout.getJSONObject("publish");
			msi.width = publish.getInt("width");
			msi.height = publish.getInt("height");
			msi.framerate = publish.getInt("framerate");
			msi.bitrate = publish.getInt("bitrate");

			msi.url = String.format(Locale.US, "rtmp://%s:1935/%s/%s",
					msi.uploadIp, msi.app, msi.flvTitle);
			new StringBuilder("mix rtmp: ").append(msi.url);

			JSONArray userListJson = layout.getJSONArray("userlist");
			// The array is sized before the loop, so if one element fails to parse, that slot and
			// every later slot stay null.
			msi.userList = new MixUser[userListJson.length()];
			for (int i = 0; i < userListJson.length(); i++) {
				JSONObject suser = userListJson.getJSONObject(i);
				MixUser user = new MixUser();
				user.uid = suser.getString("uid");
				user.x = suser.getDouble("x");
				user.y = suser.getDouble("y");
				user.width = suser.getDouble("width");
				user.height = suser.getDouble("height");
				// The alias is "v" plus the uid, for example uid 42 gives v42, the same scheme
				// PlayInfo uses.
				user.alias = "v" + user.uid;
				// 用于记录用户数组
				msi.userList[i] = user;
			}
		} catch (Exception e) {
			new StringBuilder("parse mix stream json failed: ").append(json);
		}
		return msi;
	}
}
