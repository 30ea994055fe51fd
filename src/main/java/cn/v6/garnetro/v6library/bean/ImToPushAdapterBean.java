/*
 * Carries a message type, content, title and an optional String map of extras. It implements
 * Parcelable so it can be passed between Android components. The three-argument constructor leaves
 * extras null, while the four-argument one sets all four fields. writeToParcel and the Parcel
 * constructor handle the fields in the same order: three strings, then the map.
 */
package cn.v6.garnetro.v6library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class ImToPushAdapterBean implements Parcelable {

    private String messageType;
    private String msgContent;
    private String msgTitle;

    private Map<String,String> extras;

    public ImToPushAdapterBean(String messageType, String msgContent, String msgTitle) {
        this.messageType = messageType;
        this.msgContent = msgContent;
        this.msgTitle = msgTitle;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageType);
        dest.writeString(this.msgContent);
        dest.writeString(this.msgTitle);
        // The map goes last because the Parcel constructor reads the three strings first and the
        // map after them. Changing one order without the other shifts every value.
        dest.writeMap(this.extras);
    }

    protected ImToPushAdapterBean(Parcel in) {
        this.messageType = in.readString();
        this.msgContent = in.readString();
        this.msgTitle = in.readString();
        // readHashMap returns a HashMap, whatever Map type was set before parceling. String's
        // class loader suffices because the keys and values are Strings.
        this.extras = in.readHashMap(String.class.getClassLoader());
    }

    public static final Creator<ImToPushAdapterBean> CREATOR = new Creator<ImToPushAdapterBean>() {
        @Override
        public ImToPushAdapterBean createFromParcel(Parcel source) {
            return new ImToPushAdapterBean(source);
        }

        @Override
        public ImToPushAdapterBean[] newArray(int size) {
            return new ImToPushAdapterBean[size];
        }
    };

    public ImToPushAdapterBean(String messageType, String msgContent, String msgTitle, Map<String, String> extras) {
        this.messageType = messageType;
        this.msgContent = msgContent;
        this.msgTitle = msgTitle;
        this.extras = extras;
    }
}
