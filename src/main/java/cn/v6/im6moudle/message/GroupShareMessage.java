package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.v6.im6moudle.bean.GroupShareContentBean;
import com.google.gson.Gson;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享群消息
 */
@MessageTag(value = "IM6:GroupShare", flag = MessageTag.ISCOUNTED)
public class GroupShareMessage extends MessageContent {

    private GroupShareContentBean content;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public GroupShareMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (object.has("content")) {
                content = new Gson().fromJson(object.getJSONObject("content").toString(), GroupShareContentBean.class);
            }
        } catch (JSONException e) {
        }
    }

    protected GroupShareMessage(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            if (content != null) {
                object.put("content", new JSONObject(new Gson().toJson(content)));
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

    public static final Parcelable.Creator<GroupShareMessage> CREATOR = new Parcelable.Creator<GroupShareMessage>() {
        @Override
        public GroupShareMessage createFromParcel(Parcel source) {
            return new GroupShareMessage(source);
        }

        @Override
        public GroupShareMessage[] newArray(int size) {
            return new GroupShareMessage[size];
        }
    };

    public GroupShareContentBean getContent() {
        return content;
    }
}
