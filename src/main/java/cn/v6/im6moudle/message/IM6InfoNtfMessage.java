/*
 * Wraps a single message string for the InfoNtf type, which its tag marks as persisted, and
 * converts it between Android parcels and UTF-8 JSON bytes under the key message.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间与个人或者系统自定义消息 （模块名称：IM6:InfoNtf）
 */
@MessageTag(value = "IM6:InfoNtf", flag = MessageTag.ISPERSISTED)
public class IM6InfoNtfMessage extends MessageContent {

    /**
     * Raw text of the notification, stored exactly as it appears in the payload.
     */
    private String message;


    public static final Creator<IM6InfoNtfMessage> CREATOR = new Creator<IM6InfoNtfMessage>() {
        @Override
        public IM6InfoNtfMessage createFromParcel(Parcel source) {
            return new IM6InfoNtfMessage(source);
        }

        @Override
        public IM6InfoNtfMessage[] newArray(int size) {
            return new IM6InfoNtfMessage[size];
        }
    };

    /**
     * Any exception from decoding or parsing is swallowed; on failure, or without a message key,
     * the field stays null.
     */
    public IM6InfoNtfMessage(byte[] data) {
        JSONObject jsonObject;
        try {
            String jsonStr = new String(data, "UTF-8");
            jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
            }

        } catch (Exception e) {
        }
    }

    @Override
    public byte[] encode() {
        // put drops a null message, so the result is then the bytes of {}, or null if UTF-8
        // encoding fails.
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
        } catch (JSONException e) {
        }

        byte[] d = null;
        try {
            d = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return d;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
    }

    /**
     * Reads the one string that writeToParcel writes.
     */
    protected IM6InfoNtfMessage(Parcel in) {
        this.message = in.readString();
    }

}
