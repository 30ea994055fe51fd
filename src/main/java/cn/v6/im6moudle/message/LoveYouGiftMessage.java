package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.v6.im6moudle.bean.SendLoveYouMsgBean;
import com.google.gson.Gson;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送“喜欢你”礼物消息
 */
@MessageTag(value = "IM6:LoveYouGiftMsg", flag = MessageTag.ISCOUNTED)
public class LoveYouGiftMessage extends MessageContent {

    private SendLoveYouMsgBean detailMessage;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public LoveYouGiftMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (object.has("detailMessage")) {
                detailMessage = new Gson().fromJson(object.getJSONObject("detailMessage").toString(), SendLoveYouMsgBean.class);
            }
        } catch (JSONException e) {
        }
    }

    protected LoveYouGiftMessage(Parcel in) {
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

    public static final Parcelable.Creator<LoveYouGiftMessage> CREATOR = new Parcelable.Creator<LoveYouGiftMessage>() {
        @Override
        public LoveYouGiftMessage createFromParcel(Parcel source) {
            return new LoveYouGiftMessage(source);
        }

        @Override
        public LoveYouGiftMessage[] newArray(int size) {
            return new LoveYouGiftMessage[size];
        }
    };

    public SendLoveYouMsgBean getDetailMessage() {
        return detailMessage;
    }
}
