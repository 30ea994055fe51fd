/*
 * Carries a message with two image URLs, picUrl and gifUrl, and a timestamp string tm, and
 * converts it between UTF-8 JSON bytes and Android parcels. The byte constructor copies each key
 * only if it is present, and encode writes all three back under the same names. The parcel pair
 * writes and reads picUrl, gifUrl, tm in that order, and toString prints all three for logging.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 六六龙珠
 */
@MessageTag(value = "IM6:Longzhu", flag = MessageTag.ISCOUNTED)
public class LongZhuMessage extends MessageContent {


	/**
	 * {
	 * "picUrl": "语音时间图片URL",
	 * "gifUrl": "语音时间gif图片URL",
	 * "tm": "13432433242"
	 * }
	 */
	private String picUrl;
	private String gifUrl;
	private String tm;

	/**
	 * Catches every exception, so an undecodable payload keeps the fields assigned so far and
	 * leaves the rest null.
	 */
	public LongZhuMessage(byte[] data) {
		JSONObject jsonObject;
		try {
			String jsonStr = new String(data, "UTF-8");
			jsonObject = new JSONObject(jsonStr);
			if (jsonObject.has("picUrl")) {
				picUrl = jsonObject.getString("picUrl");
			}
			if (jsonObject.has("gifUrl")) {
				gifUrl = jsonObject.getString("gifUrl");
			}
			if (jsonObject.has("tm")) {
				tm = jsonObject.getString("tm");
			}
		} catch (Exception e) {
		}

	}

	@Override
	public byte[] encode() {

		// Null fields are left out, since put with a null value removes the key.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("picUrl", picUrl);
			jsonObj.put("gifUrl", gifUrl);
			jsonObj.put("tm", tm);
		} catch (JSONException e) {
		}

		byte[] bytes = null;
		try {

			bytes = jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {

		}

		// Null if the UTF-8 conversion fails.
		return bytes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getGifUrl() {
		return gifUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTm() {
		return tm;
	}

	public void setGifUrl(String gifUrl) {
		this.gifUrl = gifUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	@Override
	public String toString() {
		return "LongZhuMessage{" +
				"picUrl='" + picUrl + '\'' +
				", gifUrl='" + gifUrl + '\'' +
				", tm='" + tm + '\'' +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.picUrl);
		dest.writeString(this.gifUrl);
		dest.writeString(this.tm);
	}

	/**
	 * Order must match writeToParcel; tm is kept as a string, not a number.
	 */
	protected LongZhuMessage(Parcel in) {
		this.picUrl = in.readString();
		this.gifUrl = in.readString();
		this.tm = in.readString();
	}

	public static final Parcelable.Creator<LongZhuMessage> CREATOR = new Parcelable.Creator<LongZhuMessage>() {
		@Override
		public LongZhuMessage createFromParcel(Parcel source) {
			return new LongZhuMessage(source);
		}

		@Override
		public LongZhuMessage[] newArray(int size) {
			return new LongZhuMessage[size];
		}
	};
}
