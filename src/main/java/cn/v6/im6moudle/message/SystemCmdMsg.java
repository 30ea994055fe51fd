/*
 * Holds a command number and its content text as a message body, stored as UTF-8 JSON under the
 * keys typeID and content. Unlike the share messages, its MessageTag flag is STATUS. The byte[]
 * constructor and encode() mirror each other, and parceling passes the encoded bytes through
 * unchanged.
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
 * 系统命令消息：typeID 为命令号，content 为命令内容的 JSON（见 CmdMessageProcess）
 */
@MessageTag(value = MessageTagValue.MESSAGE_SYSTEM_CMD, flag = MessageTag.STATUS)
public class SystemCmdMsg extends MessageContent {

    private int typeID;
    private String content;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public SystemCmdMsg(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optInt falls back to 0, so a missing or non-numeric typeID reads as 0.
            typeID = object.optInt("typeID");
            // content is kept as a string here, not parsed.
            content = object.optString("content", null);
        } catch (JSONException e) {
        }
    }

    protected SystemCmdMsg(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // typeID is a primitive and is always written, even when it is 0, while a null content
            // is dropped from the object.
            object.put("typeID", typeID);
            object.put("content", content);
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

    public static final Parcelable.Creator<SystemCmdMsg> CREATOR = new Parcelable.Creator<SystemCmdMsg>() {
        @Override
        public SystemCmdMsg createFromParcel(Parcel source) {
            return new SystemCmdMsg(source);
        }

        @Override
        public SystemCmdMsg[] newArray(int size) {
            return new SystemCmdMsg[size];
        }
    };

    public int getTypeID() {
        return typeID;
    }

    public String getContent() {
        return content;
    }
}
