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
 * 资讯消息：sendTm 为发送时间（秒），dataList 为图文条目
 */
@MessageTag(value = "IM6:InformationMsg", flag = MessageTag.ISCOUNTED)
public class InformationMessage extends MessageContent {

    private String sendTm;
    private List<DisplayInfoData> dataList;

    /**
     * Reads the JSON body made by encode(); an unreadable body leaves the fields empty.
     */
    public InformationMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, StandardCharsets.UTF_8));
            sendTm = object.optString("sendTm", null);
            if (object.has("dataList")) {
                dataList = new Gson().fromJson(object.getJSONArray("dataList").toString(), new TypeToken<List<DisplayInfoData>>() {
                }.getType());
            }
        } catch (JSONException e) {
        }
    }

    protected InformationMessage(Parcel in) {
        this(in.createByteArray());
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("sendTm", sendTm);
            if (dataList != null) {
                object.put("dataList", new org.json.JSONArray(new Gson().toJson(dataList)));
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

    public static final Parcelable.Creator<InformationMessage> CREATOR = new Parcelable.Creator<InformationMessage>() {
        @Override
        public InformationMessage createFromParcel(Parcel source) {
            return new InformationMessage(source);
        }

        @Override
        public InformationMessage[] newArray(int size) {
            return new InformationMessage[size];
        }
    };

    public String getSendTm() {
        return sendTm;
    }

    public List<DisplayInfoData> getDataList() {
        return dataList;
    }

    public static class DisplayInfoData {
        private String title;
        private String pic;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
