/*
 * Decodes and encodes a custom IM message, registered under the MessageTag shown, that carries an
 * int typeID and a nested ContentBean holding msg and subMsg. The byte-array constructor parses
 * UTF-8 JSON in which content is read with getString, and encode writes content back as a JSON
 * string, so the two formats match. writeToParcel and the Parcel constructor carry the same two
 * fields in one fixed order, with ContentBean parcelled as a nested Parcelable.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM6:VideoLovePayAddFriendMsg",flag = 3)
public class MultiReceiveAddFriendMsg extends MessageContent {
    private int typeID;
    private ContentBean content;

    public MultiReceiveAddFriendMsg(byte[] data) {
        String jsonStr = "";
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optInt yields 0 when typeID is absent or not numeric, and it runs before content is
            // parsed, so a payload lacking "content" still keeps its typeID when getString throws
            // below.
            setTypeID(jsonObject.optInt("typeID"));
            // content is read with getString and handed to JsonParseUtils; a null result leaves
            // content null, which later makes encode leave out the "content" key.
            ContentBean userBean = JsonParseUtils.json2Obj(jsonObject.getString("content"), ContentBean.class);
            if(userBean != null) {
                setContent(userBean);
            }
        } catch (JSONException e) {
            // Failures are only logged; the object is still built, holding whatever fields were
            // set before the exception.
            Log.e("JSONException", jsonStr);
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeID", typeID);
            // A null content skips the key entirely rather than writing an empty object; for
            // example typeID 2 with msg "a" and subMsg "b" encodes as
            // {"typeID":2,"content":"{\"msg\":\"a\",\"subMsg\":\"b\"}"}.
            if (content != null) {
                JSONObject contentObject = new JSONObject();
                // Only msg and subMsg are written.
                contentObject.put("msg", content.getMsg());
                // JSONObject.put with a null value removes the key, so a null msg or subMsg is
                // simply absent from the nested JSON.
                contentObject.put("subMsg", content.getSubMsg());
                // content is stored as a string, not a nested object, matching the getString read
                // in the byte-array constructor.
                jsonObject.put("content", contentObject.toString());
            }
            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so callers get an empty array instead of partial
        // JSON.
        return new byte[0];

    }

    public ContentBean getContent() {
        return content;
    }
    public int getTypeID() {
        return typeID;
    }
    public void setContent(ContentBean content) {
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
        // The order here, typeID then content, must match the Parcel constructor; a null content
        // is written as a null marker and comes back as null.
        dest.writeInt(this.typeID);
        dest.writeParcelable(this.content, flags);
    }

    /**
     * Required by Parcelable so the platform can rebuild the message from a Parcel through the
     * protected constructor.
     */
    public static final Creator<MultiReceiveAddFriendMsg> CREATOR = new Creator<MultiReceiveAddFriendMsg>() {
        @Override
        public MultiReceiveAddFriendMsg createFromParcel(Parcel source) {
            return new MultiReceiveAddFriendMsg(source);
        }

        @Override
        public MultiReceiveAddFriendMsg[] newArray(int size) {
            return new MultiReceiveAddFriendMsg[size];
        }
    };

    protected MultiReceiveAddFriendMsg(Parcel in) {
        this.typeID = in.readInt();
        // ContentBean's class loader is passed so readParcelable can find its CREATOR when
        // unparcelling.
        this.content = in.readParcelable(ContentBean.class.getClassLoader());
    }

    /**
     * Holds the two strings of the nested content; it declares only the Parcel constructor shown
     * here.
     */
    public static class ContentBean implements Parcelable {
        private String msg;
        private String subMsg;

        public String getMsg() {
            return msg;
        }
        public String getSubMsg() {
            return subMsg;
        }
        public void setMsg(String msg) {
            this.msg = msg;
        }
        public void setSubMsg(String subMsg) {
            this.subMsg = subMsg;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // msg is written before subMsg, and the Parcel constructor below reads them back in
            // that same order.
            dest.writeString(this.msg);
            dest.writeString(this.subMsg);
        }

        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel source) {
                return new ContentBean(source);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };

        protected ContentBean(Parcel in) {
            this.msg = in.readString();
            this.subMsg = in.readString();
        }
    }
}
