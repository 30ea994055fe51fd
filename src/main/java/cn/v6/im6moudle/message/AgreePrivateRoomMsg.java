/*
 * Carries a status-flagged instant message with three string fields, a private-room id, a user id
 * and a timestamp, and converts it between JSON bytes and Android parcels. The byte constructor
 * and encode map the JSON keys rid, uid and tm, while the Parcel constructor and writeToParcel
 * copy the same fields in a fixed order.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM6:VideoLoveAgreeAbout", flag = MessageTag.STATUS)
public class AgreePrivateRoomMsg extends MessageContent {
	private String rid;//私密房ID
	private String uid;//uid
	private String tm;//时间戳

	/**
	 * Reads tm, uid, rid in that order, which must stay the same as in writeToParcel or the values
	 * land in the wrong fields.
	 */
	protected AgreePrivateRoomMsg(Parcel in) {
		tm = in.readString();
		uid = in.readString();
		rid = in.readString();
	}

	public static final Creator<AgreePrivateRoomMsg> CREATOR = new Creator<AgreePrivateRoomMsg>() {
		@Override
		public AgreePrivateRoomMsg createFromParcel(Parcel in) {
			return new AgreePrivateRoomMsg(in);
		}

		@Override
		public AgreePrivateRoomMsg[] newArray(int size) {
			return new AgreePrivateRoomMsg[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * optString fills absent keys with empty strings instead of null; malformed JSON is logged and
	 * leaves all three fields null.
	 */
	public AgreePrivateRoomMsg(byte[] data) {
		String jsonStr = "";
		try {
			jsonStr = new String(data, "UTF-8");
			JSONObject jsonObject = new JSONObject(jsonStr);
			setTm(jsonObject.optString("tm"));
			setUid(jsonObject.optString("uid"));
			setRid(jsonObject.optString("rid"));
		} catch (JSONException e) {
			Log.e("JSONException", jsonStr);
		} catch (UnsupportedEncodingException e1) {

		}
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.put("tm", tm);
			json.put("uid", uid);
			json.put("rid", rid);
			return json.toString().getBytes("UTF-8");
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when building or encoding the JSON throws.
		return new byte[0];
	}

	public String getRid() {
		return rid;
	}

	public String getTm() {
		return tm;
	}

	public String getUid() {
		return uid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tm);
		dest.writeString(uid);
		dest.writeString(rid);
	}

}
