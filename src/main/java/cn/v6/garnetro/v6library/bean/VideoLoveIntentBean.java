/*
 * Carries the settings passed along when opening the close-range screen: two String ids plus four
 * boolean switches for mic and voice behaviour. It implements Serializable, so all six fields
 * travel through Java serialization. No serialVersionUID is declared, so the default one computed
 * from the class shape is used.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * @Description: 开启近距离跳转界面的实体类
 */
public class VideoLoveIntentBean implements Serializable {

    /**
     * Null until set, as is ruid; nothing here checks them.
     */
    private String rid;
    private String ruid;
    private boolean isAutoMic; // 是否开麦
    private boolean isRequestMic; // 是否请求麦将
    /**
     * Like the other three switches, this defaults to false when not set.
     */
    private boolean isFromSmallView;
    private boolean isAutoStartVoice;//近距离发起单聊

    public String getRid() {
        return rid;
    }

    public String getRuid() {
        return ruid;
    }

    public boolean isAutoMic() {
        return isAutoMic;
    }

    public boolean isAutoStartVoice() {
        return isAutoStartVoice;
    }

    public boolean isFromSmallView() {
        return isFromSmallView;
    }

    public boolean isRequestMic() {
        return isRequestMic;
    }

    /**
     * Setter names drop the is prefix, so setAutoMic writes isAutoMic, and likewise for the other
     * three booleans.
     */
    public void setAutoMic(boolean autoMic) {
        isAutoMic = autoMic;
    }

    public void setAutoStartVoice(boolean autoStartVoice) {
        isAutoStartVoice = autoStartVoice;
    }

    public void setFromSmallView(boolean fromSmallView) {
        isFromSmallView = fromSmallView;
    }

    public void setRequestMic(boolean requestMic) {
        isRequestMic = requestMic;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    @Override
    public String toString() {
        return "VideoLoveIntentBean{" +
                "rid='" + rid + '\'' +
                ", ruid='" + ruid + '\'' +
                ", isAutoMic=" + isAutoMic +
                ", isRequestMic=" + isRequestMic +
                ", isFromSmallView=" + isFromSmallView +
                ", isAutoStartVoice=" + isAutoStartVoice +
                '}';
    }
}
