package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享动态：图片或小视频加文字，tag 为 1 时文字前加上作者
 */
@MessageTag(value = "IM6:ShareDynamic", flag = MessageTag.ISCOUNTED)
public class ShareDynamicMessage extends MessageContent {

    private String id;
    private String alias;
    private String msg;
    private String buttonMsg;
    private int tag;
    private MiniInfo miniInfo;
    private List<PicBean> picList;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public ShareDynamicMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            id = object.optString("id", null);
            alias = object.optString("alias", null);
            msg = object.optString("msg", null);
            buttonMsg = object.optString("buttonMsg", null);
            tag = object.optInt("tag");
            if (object.has("miniInfo")) {
                miniInfo = new Gson().fromJson(object.getJSONObject("miniInfo").toString(), MiniInfo.class);
            }
            if (object.has("picList")) {
                picList = new Gson().fromJson(object.getJSONArray("picList").toString(), new TypeToken<List<PicBean>>() {
                }.getType());
            }
        } catch (JSONException e) {
        }
    }

    protected ShareDynamicMessage(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("alias", alias);
            object.put("msg", msg);
            object.put("buttonMsg", buttonMsg);
            object.put("tag", tag);
            if (miniInfo != null) {
                object.put("miniInfo", new JSONObject(new Gson().toJson(miniInfo)));
            }
            if (picList != null) {
                object.put("picList", new org.json.JSONArray(new Gson().toJson(picList)));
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

    public static final Parcelable.Creator<ShareDynamicMessage> CREATOR = new Parcelable.Creator<ShareDynamicMessage>() {
        @Override
        public ShareDynamicMessage createFromParcel(Parcel source) {
            return new ShareDynamicMessage(source);
        }

        @Override
        public ShareDynamicMessage[] newArray(int size) {
            return new ShareDynamicMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getMsg() {
        return msg;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public int getTag() {
        return tag;
    }

    public MiniInfo getMiniInfo() {
        return miniInfo;
    }

    public List<PicBean> getPicList() {
        return picList;
    }

    public static class MiniInfo {
        private String vid;
        private String picurl;

        public String getVid() {
            return vid;
        }

        public String getPicurl() {
            return picurl;
        }
    }

    public static class PicBean {
        private String url;
        private String width;
        private String height;

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
