/*
 * An IM message content registered under the IM6:VideoLoveRedEnvelopeHelloMsg tag that carries a
 * typeID and a bean with msg and rmb strings. The byte constructor decodes UTF-8 JSON whose
 * content field is itself a JSON string, and encode writes the same nesting back, so the two stay
 * matched. Parcel support writes typeID then the bean, and the parcel constructor reads them in
 * that order.
 */
package io.rong.imkit.widget.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM6:VideoLoveRedEnvelopeHelloMsg", flag = 3)
public class VideoLoveAccostMsg extends MessageContent {

    private ContentBean content;
    private int typeID;

    public VideoLoveAccostMsg(byte[] data) {
        // Declared outside the try so the JSON error log can print the raw text.
        String jsonStr = "";

        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optInt gives 0 when typeID is absent, whereas getString throws when content is
            // absent, leaving content null.
            setTypeID(jsonObj.optInt("typeID"));
            String jsonContent = jsonObj.getString("content");
            // Content arrives as a string, not a nested object, so it takes a second parse into
            // the bean.
            ContentBean parseContent = JsonParseUtils.json2Obj(jsonContent, ContentBean.class);
            if (parseContent != null) {
                setContent(parseContent);
            }
        } catch (JSONException e) {
            // Errors are logged or ignored, and the object is still built with whatever fields
            // were set before the failure.
            Log.e("JSONException", jsonStr);
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("typeID", typeID);
            JSONObject contentObj = new JSONObject();
            // Requires content to be non-null.
            contentObj.put("msg", this.content.getMsg());
            contentObj.put("rmb", this.content.getRmb());
            // Written as a string, for example
            // {"typeID":1,"content":"{\"msg\":\"hi\",\"rmb\":\"5\"}"}, which is the shape the byte
            // constructor parses back.
            jsonObj.put("content", contentObj.toString());
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Reached only when encoding throws, giving an empty payload.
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
        dest.writeInt(this.typeID);
        // The int must be written before the parcelable to match the read order in the parcel
        // constructor.
        dest.writeParcelable(this.content, flags);
    }

    protected VideoLoveAccostMsg(Parcel in) {
        this.typeID = in.readInt();
        // ContentBean's class loader lets the nested parcelable be recreated.
        this.content = in.readParcelable(ContentBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideoLoveAccostMsg> CREATOR = new Parcelable.Creator<VideoLoveAccostMsg>() {
        @Override
        public VideoLoveAccostMsg createFromParcel(Parcel source) {
            return new VideoLoveAccostMsg(source);
        }

        @Override
        public VideoLoveAccostMsg[] newArray(int size) {
            return new VideoLoveAccostMsg[size];
        }
    };

    /**
     * Payload of the message, with rmb kept as text rather than a number.
     */
    public static class ContentBean implements Parcelable {
        private String msg;
        private String rmb;

        public String getMsg() {
            return msg;
        }

        public String getRmb() {
            return rmb;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.msg);
            dest.writeString(this.rmb);
        }

        /**
         * Reads msg then rmb, the order writeToParcel uses.
         */
        protected ContentBean(Parcel in) {
            this.msg = in.readString();
            this.rmb = in.readString();
        }

        public static final Parcelable.Creator<ContentBean> CREATOR = new Parcelable.Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel source) {
                return new ContentBean(source);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };
    }
}
