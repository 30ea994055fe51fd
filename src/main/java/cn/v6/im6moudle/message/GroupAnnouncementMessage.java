package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;


import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群公告消息
 */
@MessageTag(value = "IM6:GroupAnnouncement", flag = MessageTag.ISCOUNTED)
public class GroupAnnouncementMessage extends MessageContent {

    private String msg;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public GroupAnnouncementMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            msg = object.optString("msg", null);
        } catch (JSONException e) {
        }
    }

    protected GroupAnnouncementMessage(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("msg", msg);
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

    public static final Parcelable.Creator<GroupAnnouncementMessage> CREATOR = new Parcelable.Creator<GroupAnnouncementMessage>() {
        @Override
        public GroupAnnouncementMessage createFromParcel(Parcel source) {
            return new GroupAnnouncementMessage(source);
        }

        @Override
        public GroupAnnouncementMessage[] newArray(int size) {
            return new GroupAnnouncementMessage[size];
        }
    };

    public String getMsg() {
        return msg;
    }
}
