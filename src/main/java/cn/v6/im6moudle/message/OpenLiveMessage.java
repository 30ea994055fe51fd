/*
 * Decodes and encodes a custom IM message with two optional strings, postPic and msg, as flat
 * UTF-8 JSON, and parcels the same two fields in a fixed order. Decoding swallows missing keys and
 * malformed JSON, leaving the affected fields null instead of throwing.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM6:OpenLiveMsg",flag = 3)
public class OpenLiveMessage extends MessageContent {
    private String postPic;
    private String msg;

    public OpenLiveMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // has() guards each key, so an absent key leaves the field null rather than throwing;
            // for example {"msg":"hi"} yields postPic null and msg "hi".
            if (jsonObject.has("postPic"))
                postPic = jsonObject.getString("postPic");
            if (jsonObject.has("msg"))
                msg = jsonObject.getString("msg");
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a null value removes the key, so a null postPic or msg is left out of the
            // JSON and decodes back to null.
            jsonObject.put("postPic", postPic);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return null;
    }

    public String getMsg() {
        return msg;
    }
    public String getPostPic() {
        return postPic;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setPostPic(String postPic) {
        this.postPic = postPic;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // postPic is written before msg, and the Parcel constructor below must read them in that
        // same order.
        dest.writeString(this.postPic);
        dest.writeString(this.msg);
    }

    /**
     * Lets the platform rebuild the message from a Parcel through the protected constructor.
     */
    public static final Creator<OpenLiveMessage> CREATOR = new Creator<OpenLiveMessage>() {
        @Override
        public OpenLiveMessage createFromParcel(Parcel source) {
            return new OpenLiveMessage(source);
        }

        @Override
        public OpenLiveMessage[] newArray(int size) {
            return new OpenLiveMessage[size];
        }
    };

    protected OpenLiveMessage(Parcel in) {
        this.postPic = in.readString();
        this.msg = in.readString();
    }
}
