/*
 * Holds an assistant text message, a message string and a URL, which its tag counts toward unread
 * totals, and converts it to and from UTF-8 JSON bytes and Android parcels. Decoding fills each
 * field only when its key is present, and encoding writes both keys back. The parcel pair writes
 * and reads msg, then url.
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
 * 六六助手
 */
@MessageTag(value = "IM6:HelperTextmsg", flag = MessageTag.ISCOUNTED)
public class AssistantMessage extends MessageContent {

    private String msg;
    private String url;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(url);
    }

    /**
     * Field order must match writeToParcel: msg first, then url.
     */
    protected AssistantMessage(Parcel in) {
        msg = in.readString();
        url = in.readString();
    }

    public AssistantMessage(byte[] data) {
        JSONObject object;
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // A key that is absent leaves its field null; a parse error is swallowed, so the
            // message may come out with both fields null.
            object = new JSONObject(jsonStr);
            if (object.has("msg")) {
                msg = object.getString("msg");
            }
            if (object.has("url")) {
                url = object.getString("url");
            }
        } catch (JSONException e) {
        }

    }

    @Override
    public byte[] encode() {

        // put with a null value removes the key, so a null url is left out of the output object
        // rather than written as null.
        JSONObject object = new JSONObject();
        try {
            object.put("msg", msg);
            object.put("url", url);
        } catch (JSONException e) {
        }
        byte[] bytes = null;
        try {
            bytes = object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // Null if UTF-8 encoding fails.
        return bytes;
    }

    public static final Parcelable.Creator<AssistantMessage> CREATOR = new Creator<AssistantMessage>() {
        @Override
        public AssistantMessage createFromParcel(Parcel source) {
            return new AssistantMessage(source);
        }

        @Override
        public AssistantMessage[] newArray(int size) {
            return new AssistantMessage[size];
        }
    };

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
