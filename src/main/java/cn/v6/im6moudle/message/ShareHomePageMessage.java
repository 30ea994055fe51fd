/*
 * Carries a shared personal home page as a chat message body. encode() writes its seven string
 * fields into one JSON object as UTF-8 bytes, and the byte[] constructor reads them back under the
 * same key names. Parcel transport reuses those bytes: writeToParcel stores the encode() output,
 * and the Parcel constructor hands it to the byte[] constructor. The two paths stay in step only
 * while the keys on both sides match.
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
 * 分享个人主页
 */
@MessageTag(value = "IM6:ShareHomePage", flag = MessageTag.ISCOUNTED)
public class ShareHomePageMessage extends MessageContent {

    /**
     * Each field stays null when its key is missing from the body, since decoding uses a null
     * fallback.
     */
    private String uid;
    private String rid;
    private String alias;
    private String picuser;
    private String msg;
    private String wealthrank;
    private String coin6rank;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public ShareHomePageMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            uid = object.optString("uid", null);
            rid = object.optString("rid", null);
            alias = object.optString("alias", null);
            picuser = object.optString("picuser", null);
            msg = object.optString("msg", null);
            wealthrank = object.optString("wealthrank", null);
            coin6rank = object.optString("coin6rank", null);
        } catch (JSONException e) {
        }
    }

    protected ShareHomePageMessage(Parcel in) {
        // Reads back the single byte array that writeToParcel wrote.
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // Android's org.json removes a key put with a null value, so null fields are left out
            // and decode again as null.
            object.put("uid", uid);
            object.put("rid", rid);
            object.put("alias", alias);
            object.put("picuser", picuser);
            object.put("msg", msg);
            object.put("wealthrank", wealthrank);
            object.put("coin6rank", coin6rank);
        } catch (JSONException e) {
        }
        // Decoding uses the same UTF-8 charset; changing either side alone would garble non-ASCII
        // text such as alias or msg.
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

    public static final Parcelable.Creator<ShareHomePageMessage> CREATOR = new Parcelable.Creator<ShareHomePageMessage>() {
        @Override
        public ShareHomePageMessage createFromParcel(Parcel source) {
            return new ShareHomePageMessage(source);
        }

        @Override
        public ShareHomePageMessage[] newArray(int size) {
            return new ShareHomePageMessage[size];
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

    public String getPicuser() {
        return picuser;
    }

    public String getMsg() {
        return msg;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public String getCoin6rank() {
        return coin6rank;
    }
}
