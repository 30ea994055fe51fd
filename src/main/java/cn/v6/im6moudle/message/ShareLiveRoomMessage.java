/*
 * Carries a shared live room as a chat message body: encode() puts five string fields into one
 * UTF-8 JSON object, and the byte[] constructor reads them back under identical keys. Parceling
 * writes the encoded bytes and rebuilds through the same decoding, so a key renamed on one side
 * only is lost on both paths. The picture key here is postPic, not picuser as in the home page
 * share.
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
 * 分享直播间
 */
@MessageTag(value = "IM6:ShareLiveRoom", flag = MessageTag.ISCOUNTED)
public class ShareLiveRoomMessage extends MessageContent {

    private String uid;
    private String rid;
    private String alias;
    private String postPic;
    private String wealthrank;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public ShareLiveRoomMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString with a null fallback keeps a missing key as null rather than an empty
            // string.
            uid = object.optString("uid", null);
            rid = object.optString("rid", null);
            alias = object.optString("alias", null);
            postPic = object.optString("postPic", null);
            wealthrank = object.optString("wealthrank", null);
        } catch (JSONException e) {
        }
    }

    protected ShareLiveRoomMessage(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // org.json drops a field whose value is null, and the null fallback on decode turns it
            // back into null.
            object.put("uid", uid);
            object.put("rid", rid);
            object.put("alias", alias);
            object.put("postPic", postPic);
            object.put("wealthrank", wealthrank);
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
        // The parcel content is exactly the JSON body, which the Parcel constructor reads back.
        dest.writeByteArray(encode());
    }

    public static final Parcelable.Creator<ShareLiveRoomMessage> CREATOR = new Parcelable.Creator<ShareLiveRoomMessage>() {
        @Override
        public ShareLiveRoomMessage createFromParcel(Parcel source) {
            return new ShareLiveRoomMessage(source);
        }

        @Override
        public ShareLiveRoomMessage[] newArray(int size) {
            return new ShareLiveRoomMessage[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPostPic() {
        return postPic;
    }

    public String getWealthrank() {
        return wealthrank;
    }
}
