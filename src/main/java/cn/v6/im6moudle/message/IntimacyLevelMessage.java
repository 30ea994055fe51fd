/*
 * Carries an intimacy-level message made of an integer typeID and a string content, which its tag
 * counts toward unread totals, and converts it between UTF-8 JSON bytes and Android parcels. The
 * byte constructor logs the raw JSON before parsing it, and encode writes both keys back. The
 * parcel pair writes the int before the string.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM6:FriendshipCardMsg", flag = MessageTag.ISCOUNTED)
public class IntimacyLevelMessage extends MessageContent {

    /**
     * Defaults to 0 when the payload has no typeID key.
     */
    private int typeID;     //  等级typeID
    private String content; //  内容

    public IntimacyLevelMessage(byte[] data) {
        JSONObject jsonObject;
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            LogUtils.d("IntimacyLevelMessage","jsonStr--->" + jsonStr);
            jsonObject = new JSONObject(jsonStr);
            if(jsonObject.has("typeID")){
                // optInt coerces numeric strings, so the string 5 becomes the int 5; a value that
                // is not a number gives 0.
                typeID = jsonObject.optInt("typeID");
            }
            if(jsonObject.has("content")){
                content = jsonObject.optString("content");
            }
        } catch (JSONException e) {
        }

    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // typeID is a primitive, so it is always written, even as 0; content is left out when
            // null.
            jsonObj.put("typeID", typeID);
            jsonObj.put("content", content);
        } catch (JSONException e) {
        }

        byte[] bytes = null;
        try {

            bytes = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        return bytes;
    }


    public String getContent() {
        return content;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.typeID);
        dest.writeString(this.content);
    }

    /**
     * Must read in the same order that writeToParcel writes: the int, then the string.
     */
    protected IntimacyLevelMessage(Parcel in) {
        this.typeID = in.readInt();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<IntimacyLevelMessage> CREATOR = new Parcelable.Creator<IntimacyLevelMessage>() {
        @Override
        public IntimacyLevelMessage createFromParcel(Parcel source) {
            return new IntimacyLevelMessage(source);
        }

        @Override
        public IntimacyLevelMessage[] newArray(int size) {
            return new IntimacyLevelMessage[size];
        }
    };
}
