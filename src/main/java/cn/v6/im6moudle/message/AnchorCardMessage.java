package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.v6.im6moudle.bean.AnchorCardBean;
import com.google.gson.Gson;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享主播卡片
 */
@MessageTag(value = "IM6:AnchorCardMsg", flag = MessageTag.ISCOUNTED)
public class AnchorCardMessage extends MessageContent {

    private AnchorCardBean detailMessage;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public AnchorCardMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (object.has("detailMessage")) {
                detailMessage = new Gson().fromJson(object.getJSONObject("detailMessage").toString(), AnchorCardBean.class);
            }
        } catch (JSONException e) {
        }
    }

    protected AnchorCardMessage(Parcel in) {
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

    public static final Parcelable.Creator<AnchorCardMessage> CREATOR = new Parcelable.Creator<AnchorCardMessage>() {
        @Override
        public AnchorCardMessage createFromParcel(Parcel source) {
            return new AnchorCardMessage(source);
        }

        @Override
        public AnchorCardMessage[] newArray(int size) {
            return new AnchorCardMessage[size];
        }
    };

    public AnchorCardBean getDetailMessage() {
        return detailMessage;
    }
}
