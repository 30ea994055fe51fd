/*
 * Carries a system private message whose payload is a DetailMessage nested as a JSON object under
 * the key detailMessage. encode() turns the bean into JSON with Gson and wraps it in org.json, and
 * the byte[] constructor reverses that. The Parcel path reuses the encoded bytes. Its MessageTag
 * flag is ISCOUNTED.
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
 * 系统私信
 */
@MessageTag(value = MessageTagValue.MESSAGE_SYSTEM_PRIVATE, flag = MessageTag.ISCOUNTED)
public class SystemPrivateMsg extends MessageContent {

    private DetailMessage detailMessage;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public SystemPrivateMsg(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // An absent key leaves detailMessage null. A value that is not a JSON object makes
            // getJSONObject throw, and the catch also leaves the field null.
            if (object.has("detailMessage")) {
                detailMessage = new Gson().fromJson(object.getJSONObject("detailMessage").toString(), DetailMessage.class);
            }
        } catch (JSONException e) {
        }
    }

    protected SystemPrivateMsg(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // A null bean is omitted, so the body becomes {} and decodes back to a null
            // detailMessage.
            if (detailMessage != null) {
                // Re-parsing Gson's output stores the bean as a nested object rather than as an
                // escaped string.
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

    public static final Parcelable.Creator<SystemPrivateMsg> CREATOR = new Parcelable.Creator<SystemPrivateMsg>() {
        @Override
        public SystemPrivateMsg createFromParcel(Parcel source) {
            return new SystemPrivateMsg(source);
        }

        @Override
        public SystemPrivateMsg[] newArray(int size) {
            return new SystemPrivateMsg[size];
        }
    };

    public DetailMessage getDetailMessage() {
        return detailMessage;
    }
}
