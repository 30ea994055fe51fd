/*
 * Carries a gift notification whose data sits under a top-level content key, in a nested
 * ContentBean with the string fields num, msg, alias, uid, title and propid. Decoding pulls the
 * content object out as text and lets Gson map it onto ContentBean by field name. Encoding goes
 * the other way, turning the bean into a JSONObject through Gson and wrapping it under content.
 * For parcels, the outer message writes the bean as a nested Parcelable, and ContentBean writes
 * its own six strings in a fixed order.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM6:SendGiftMsg", flag = MessageTag.ISCOUNTED)
public class HeartBeatGiftMessage extends MessageContent {

    /*
       {
            "content": {
                "num": “次数”,
                  "msg":" 文字"
                  "alias": “赠送者”,
                "uid": " 接收者uid",
                "title": " 奖品名称"
                  "propid": "道具id"
            }
              }

     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "HeartBeatGiftMessage2{" +
                "content=" + content +
                '}';
    }

    /**
     * Parcelable value object that Gson fills by matching JSON keys to its field names, so
     * renaming a field changes which key it reads and writes.
     */
    public static class ContentBean implements Parcelable {
        /**
         * num : “次数”
         * msg :  文字
         * alias : “赠送者”
         * uid : " 接收者uid",
         * title : " 奖品名称"
         * propid : "道具id"
         */

        private String num;
        private String msg;
        private String alias;
        private String uid;
        private String title;
        private String propid;


        /**
         * The order here (num, msg, alias, uid, title, propid) must match writeToParcel below.
         */
        protected ContentBean(Parcel in) {
            num = in.readString();
            msg = in.readString();
            alias = in.readString();
            uid = in.readString();
            title = in.readString();
            propid = in.readString();
        }

        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };

        public String getAlias() {
            return alias;
        }

        public String getMsg() {
            return msg;
        }

        public String getNum() {
            return num;
        }

        public String getPropid() {
            return propid;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPropid(String propid) {
            this.propid = propid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "HeartBeatGiftMessage{" +
                    "num='" + num + '\'' +
                    ", msg='" + msg + '\'' +
                    ", alias='" + alias + '\'' +
                    ", uid='" + uid + '\'' +
                    ", title='" + title + '\'' +
                    ", propid='" + propid + '\'' +
                    '}';
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(num);
            dest.writeString(msg);
            dest.writeString(alias);
            dest.writeString(uid);
            dest.writeString(title);
            dest.writeString(propid);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records the bean's class name before its data, or writes a null marker if
     * content is null; the Parcel constructor reads that marker back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.content, flags);
    }

    /**
     * Any failure, whether bad UTF-8, bad JSON or a Gson mapping error, is swallowed and leaves
     * content null; a payload without a content key does the same.
     */
    public HeartBeatGiftMessage(byte[] data) {
        JSONObject jsonObject;
        try {
            String jsonStr = new String(data, "UTF-8");
            jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                // optString on a nested object returns its serialized JSON text, which Gson then
                // parses into the bean.
                content = new Gson().fromJson(jsonObject.optString("content"), ContentBean.class);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // If content is null, Gson produces the text null, which the JSONObject constructor
            // rejects; the catch then leaves json empty, so the payload encodes as {}.
            json.put("content", new JSONObject(new Gson().toJson(content)));
        } catch (JSONException e) {
        }

        byte[] d = null;
        try {
            d = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return d;
    }


    /**
     * Uses ContentBean's class loader so that the nested bean written by writeParcelable can be
     * found and rebuilt.
     */
    protected HeartBeatGiftMessage(Parcel in) {
        content = in.readParcelable(ContentBean.class.getClassLoader());
    }

    public static final Creator<HeartBeatGiftMessage> CREATOR = new Creator<HeartBeatGiftMessage>() {
        @Override
        public HeartBeatGiftMessage createFromParcel(Parcel in) {
            return new HeartBeatGiftMessage(in);
        }

        @Override
        public HeartBeatGiftMessage[] newArray(int size) {
            return new HeartBeatGiftMessage[size];
        }
    };

}
