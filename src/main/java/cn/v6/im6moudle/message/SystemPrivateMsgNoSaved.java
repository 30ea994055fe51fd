/*
 * Carries the same DetailMessage payload as SystemPrivateMsg under the same detailMessage key, so
 * either class can decode the other's body; the only difference is the MessageTag flag, which is
 * STATUS here. Gson converts the bean to and from JSON, org.json nests it in the outer object, and
 * parceling sends the encoded UTF-8 bytes.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.v6.im6moudle.bean.DetailMessage;
import com.google.gson.Gson;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不保存的系统私信
 */
@MessageTag(value = MessageTagValue.MESSAGE_SYSTEM_PRIVATE_NO_SAVED, flag = MessageTag.STATUS)
public class SystemPrivateMsgNoSaved extends MessageContent {

    private DetailMessage detailMessage;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public SystemPrivateMsgNoSaved(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (object.has("detailMessage")) {
                // Gson reads the nested object's text back into a DetailMessage. A non-object
                // value makes getJSONObject throw first, which leaves the field null.
                detailMessage = new Gson().fromJson(object.getJSONObject("detailMessage").toString(), DetailMessage.class);
            }
        } catch (JSONException e) {
        }
    }

    protected SystemPrivateMsgNoSaved(Parcel in) {
        // Decodes the bytes that writeToParcel stored, the same way a received body is decoded.
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // With no bean the body is just {}, which decodes to a null detailMessage.
            if (detailMessage != null) {
                object.put("detailMessage", new JSONObject(new Gson().toJson(detailMessage)));
            }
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

    public static final Parcelable.Creator<SystemPrivateMsgNoSaved> CREATOR = new Parcelable.Creator<SystemPrivateMsgNoSaved>() {
        @Override
        public SystemPrivateMsgNoSaved createFromParcel(Parcel source) {
            return new SystemPrivateMsgNoSaved(source);
        }

        @Override
        public SystemPrivateMsgNoSaved[] newArray(int size) {
            return new SystemPrivateMsgNoSaved[size];
        }
    };

    public DetailMessage getDetailMessage() {
        return detailMessage;
    }
}
