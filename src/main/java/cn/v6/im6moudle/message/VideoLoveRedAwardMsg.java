/*
 * Defines a chat message that carries a type number and a content object with "msg" and "rmb" text
 * fields, and converts it in two ways. The constructor reads it from UTF-8 JSON bytes and encode()
 * writes it back in the same layout. The Parcel constructor and writeToParcel move it between
 * components. In the JSON form, "content" holds a JSON string nested inside the outer object, not
 * a JSON object, and both directions follow that layout.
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

/**
 * The tag value is the type name that ties incoming messages of this kind to this class. ISCOUNTED
 * is the flag it is registered with.
 */
@MessageTag(value = "IM6:VideoLoveEnvelopeSixCoinMsg", flag = MessageTag.ISCOUNTED)
public class VideoLoveRedAwardMsg extends MessageContent {


    private int typeID;
    private ContentBean content;

    /**
     * For example, {"typeID":3,"content":"{\"msg\":\"hi\",\"rmb\":\"5\"}"} gives typeID 3 and a
     * content with msg "hi" and rmb "5". A missing typeID becomes 0 through optInt. A missing
     * "content" makes getString throw, so content stays null.
     */
    public VideoLoveRedAwardMsg(byte[] data) {
        String jsonStr = "";
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            setTypeID(jsonObject.optInt("typeID"));
            String contentStr = jsonObject.getString("content");
            ContentBean contentBean = JsonParseUtils.json2Obj(contentStr, ContentBean.class);
            // A null parse result leaves content null rather than replacing it.
            if (contentBean != null) {
                setContent(contentBean);
            }
        } catch (JSONException e) {
            // typeID may already be set when the content step fails, so the object can come out
            // partly filled.
            Log.e("JSONException", jsonStr);
        } catch (UnsupportedEncodingException e1) {

        }
    }

    @Override
    public byte[] encode() {

        // Mirrors the constructor. Content is serialized to its own JSON string first, and the key
        // is omitted entirely when content is null.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("typeID", typeID);

            if (content != null) {
                JSONObject jsonObjectContent = new JSONObject();
                jsonObjectContent.put("msg", content.getMsg());
                jsonObjectContent.put("rmb", content.getRmb());

                jsonObject.put("content", jsonObjectContent.toString());
            }

            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when a step above threw, so callers get an empty array rather than null.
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

    /**
     * Holds the two text fields of the content. Its Parcel form writes msg and then rmb, and the
     * Parcel constructor reads them back in that same order.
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
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.msg);
            dest.writeString(this.rmb);
        }

        protected ContentBean(Parcel in) {
            this.msg = in.readString();
            this.rmb = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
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
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, typeID and then content, must match the Parcel constructor below.
        dest.writeInt(this.typeID);
        dest.writeParcelable(this.content, flags);
    }

    protected VideoLoveRedAwardMsg(Parcel in) {
        this.typeID = in.readInt();
        // The ContentBean class loader is passed so the nested Parcelable can be rebuilt.
        this.content = in.readParcelable(ContentBean.class.getClassLoader());
    }

    public static final Creator<VideoLoveRedAwardMsg> CREATOR = new Creator<VideoLoveRedAwardMsg>() {
        @Override
        public VideoLoveRedAwardMsg createFromParcel(Parcel source) {
            return new VideoLoveRedAwardMsg(source);
        }

        @Override
        public VideoLoveRedAwardMsg[] newArray(int size) {
            return new VideoLoveRedAwardMsg[size];
        }
    };
}
