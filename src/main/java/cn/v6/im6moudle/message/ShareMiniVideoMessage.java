/*
 * Carries a shared short video as a chat message body with three string fields: vid, msg and
 * picurl. encode() writes them as one UTF-8 JSON object, the byte[] constructor reads them back,
 * and parceling reuses those same bytes in both directions.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;


import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享小视频
 */
@MessageTag(value = "IM6:ShareMiniVideo", flag = MessageTag.ISCOUNTED)
public class ShareMiniVideoMessage extends MessageContent {

    private String vid;
    private String msg;
    private String picurl;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public ShareMiniVideoMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // Absent keys give null, not an empty string, because of the null fallback.
            vid = object.optString("vid", null);
            msg = object.optString("msg", null);
            picurl = object.optString("picurl", null);
        } catch (JSONException e) {
        }
    }

    protected ShareMiniVideoMessage(Parcel in) {
        // Takes the array written by writeToParcel, so encode() and this decoding must agree on
        // keys and charset.
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // Null fields are left out of the JSON, so an empty message encodes as {} and decodes
            // with every field null.
            object.put("vid", vid);
            object.put("msg", msg);
            object.put("picurl", picurl);
        } catch (JSONException e) {
        }
        return object.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    /**
     * Android's Parcelable contract needs this static CREATOR; it rebuilds instances through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ShareMiniVideoMessage> CREATOR = new Parcelable.Creator<ShareMiniVideoMessage>() {
        @Override
        public ShareMiniVideoMessage createFromParcel(Parcel source) {
            return new ShareMiniVideoMessage(source);
        }

        @Override
        public ShareMiniVideoMessage[] newArray(int size) {
            return new ShareMiniVideoMessage[size];
        }
    };

    public String getVid() {
        return vid;
    }

    public String getMsg() {
        return msg;
    }

    public String getPicurl() {
        return picurl;
    }
}
