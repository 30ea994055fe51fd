/*
 * Represents a group welfare message with four string fields, title, alias, msg and gameId, and
 * moves it between UTF-8 JSON bytes and Android parcels. The byte constructor copies each key only
 * if it is present, and encode writes all four back under the same names. The Parcel constructor
 * reads in the exact order writeToParcel writes, and toString lists the four fields for logging.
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
 * 群福利消息
 */
@MessageTag(value = "IM6:GroupWelfare", flag = MessageTag.ISCOUNTED)
public class GroupWelfareMessage extends MessageContent {

	private String title;   // 标题
	private String alias;   // 昵称
	private String msg;     // 言论
	private String gameId;  // gameId

	/**
	 * The parameter holds the raw UTF-8 JSON payload. If parsing fails, the exception is
	 * swallowed: fields assigned before the failure keep their values and the rest stay null.
	 */
	public GroupWelfareMessage(byte[] daze) {
		JSONObject jsonObj = null;

		String jsonStr = null;
		try {
			jsonStr = new String(daze, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		try {
			jsonObj = new JSONObject(jsonStr);

			if(jsonObj.has("title"))
				title = jsonObj.getString("title");
			if(jsonObj.has("alias"))
				alias = jsonObj.getString("alias");
			if(jsonObj.has("msg"))
				msg = jsonObj.getString("msg");
			if(jsonObj.has("gameId"))
				gameId = jsonObj.getString("gameId");

		} catch (JSONException e) {
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public byte[] encode() {

		// Null fields are left out of the object, since put with a null value removes the key.
		JSONObject jsonObj = new JSONObject();
		try {


			jsonObj.put("title", title);
			jsonObj.put("alias", alias);
			jsonObj.put("msg", msg);
			jsonObj.put("gameId", gameId);


		} catch (JSONException e) {
		}
		String json = "";
		byte[] d = null;
		try {

			json = jsonObj.toString();
			d = json.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {

		}

		// Null when the UTF-8 conversion fails.
		return d;

	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(alias);
		dest.writeString(msg);
		dest.writeString(gameId);
	}

	/**
	 * Reads title, alias, msg, gameId; keep this order in step with writeToParcel.
	 */
	protected GroupWelfareMessage(Parcel in) {
		title = in.readString();
		alias = in.readString();
		msg = in.readString();
		gameId = in.readString();
	}

	public static final Parcelable.Creator<GroupWelfareMessage> CREATOR = new Parcelable.Creator<GroupWelfareMessage>() {
		@Override
		public GroupWelfareMessage createFromParcel(Parcel source) {
			return new GroupWelfareMessage(source);
		}

		@Override
		public GroupWelfareMessage[] newArray(int size) {
			return new GroupWelfareMessage[size];
		}
	};

	public String getAlias() {
		return alias;
	}

	public String getGameId() {
		return gameId;
	}

	public String getMsg() {
		return msg;
	}

	public String getTitle() {
		return title;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "GroupWelfareMessage{" +
				"title='" + title + '\'' +
				", alias='" + alias + '\'' +
				", msg='" + msg + '\'' +
				", gameId='" + gameId + '\'' +
				'}';
	}
}
