/*
 * Carries a system message whose payload is a VideoLoveMsgBean nested under the key detailMessage.
 * It uses the same key as the system private messages but a different bean class. Gson maps the
 * bean to JSON inside encode() and back inside the byte[] constructor, with org.json forming the
 * outer UTF-8 object; parceling reuses those bytes.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.v6.im6moudle.bean.VideoLoveMsgBean;
import com.google.gson.Gson;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相亲系统消息
 */
@MessageTag(value = "IM6:VideoLoveSysMsg", flag = MessageTag.ISCOUNTED)
public class VideoLoveSysMsg extends MessageContent {

    private VideoLoveMsgBean detailMessage;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public VideoLoveSysMsg(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // Without the key the field stays null. A value that is not a JSON object throws in
            // getJSONObject and is caught, which also leaves the field null.
            if (object.has("detailMessage")) {
                detailMessage = new Gson().fromJson(object.getJSONObject("detailMessage").toString(), VideoLoveMsgBean.class);
            }
        } catch (JSONException e) {
        }
    }

    protected VideoLoveSysMsg(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            if (detailMessage != null) {
                // Gson's JSON text is parsed into a JSONObject so the bean nests as an object, not
                // a quoted string; a null bean is left out.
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

    public static final Parcelable.Creator<VideoLoveSysMsg> CREATOR = new Parcelable.Creator<VideoLoveSysMsg>() {
        @Override
        public VideoLoveSysMsg createFromParcel(Parcel source) {
            return new VideoLoveSysMsg(source);
        }

        @Override
        public VideoLoveSysMsg[] newArray(int size) {
            return new VideoLoveSysMsg[size];
        }
    };

    public VideoLoveMsgBean getDetailMessage() {
        return detailMessage;
    }
}
