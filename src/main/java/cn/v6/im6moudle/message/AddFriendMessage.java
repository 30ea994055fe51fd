package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;


import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送礼加好友消息
 */
@MessageTag(value = "IM6:AddFriendMsg", flag = MessageTag.ISCOUNTED)
public class AddFriendMessage extends MessageContent {

    private String alias;
    private String giftId;
    private String giftName;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public AddFriendMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            alias = object.optString("alias", null);
            giftId = object.optString("giftId", null);
            giftName = object.optString("giftName", null);
        } catch (JSONException e) {
        }
    }

    protected AddFriendMessage(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("alias", alias);
            object.put("giftId", giftId);
            object.put("giftName", giftName);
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

    public static final Parcelable.Creator<AddFriendMessage> CREATOR = new Parcelable.Creator<AddFriendMessage>() {
        @Override
        public AddFriendMessage createFromParcel(Parcel source) {
            return new AddFriendMessage(source);
        }

        @Override
        public AddFriendMessage[] newArray(int size) {
            return new AddFriendMessage[size];
        }
    };

    public String getAlias() {
        return alias;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }
}
