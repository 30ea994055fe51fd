package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.v6.im6moudle.bean.IM6PrivateToIMMsgBean;
import com.google.gson.Gson;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间私聊转到 IM 的消息
 */
@MessageTag(value = "IM6:RoomPrivateToIm", flag = MessageTag.ISCOUNTED)
public class RoomPrivateToImMessage extends MessageContent {

    private IM6PrivateToIMMsgBean detailMessage;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public RoomPrivateToImMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (object.has("detailMessage")) {
                detailMessage = new Gson().fromJson(object.getJSONObject("detailMessage").toString(), IM6PrivateToIMMsgBean.class);
            }
        } catch (JSONException e) {
        }
    }

    protected RoomPrivateToImMessage(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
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

    public static final Parcelable.Creator<RoomPrivateToImMessage> CREATOR = new Parcelable.Creator<RoomPrivateToImMessage>() {
        @Override
        public RoomPrivateToImMessage createFromParcel(Parcel source) {
            return new RoomPrivateToImMessage(source);
        }

        @Override
        public RoomPrivateToImMessage[] newArray(int size) {
            return new RoomPrivateToImMessage[size];
        }
    };

    public IM6PrivateToIMMsgBean getDetailMessage() {
        return detailMessage;
    }
}
