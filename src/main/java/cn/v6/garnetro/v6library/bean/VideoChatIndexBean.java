/*
 * Video chat match option data read from JSON, with every value kept as a String rather than a
 * number, so callers compare text codes such as "1" or "0". Gson field naming applies to most
 * fields, while the two near fields are mapped from snake_case keys by annotation.
 */
package cn.v6.garnetro.v6library.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 视频匹对选项数据
 */
public class VideoChatIndexBean implements Serializable {

    /**
     * Fixed version id, so serialized copies stay readable as long as the field layout is
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stored as text, so a check for a new user must compare against "1" and a missing key leaves
     * null rather than 0.
     */
    private String isNewUser;//是否是新用户: 1为是新用户，0为否
    private String isWaiter;//是否可邀请服务员: 1可以 0不可以
    private String isshow;//0：超过在线礼数或余额不足	1：超过免费人数 2：触发机制，会出现续聊	3：余额不足	4：免费期
    private String msg;//为0时，发A811
    /**
     * Gson fills this from the JSON key near_show; without the annotation it would look for a key
     * named nearShow and leave the field null.
     */
    @SerializedName("near_show")
    private String nearShow;
    /**
     * Read from near_msg by the same annotation rule as nearShow.
     */
    @SerializedName("near_msg")
    private String nearMsg;//显示为1时的文案

    public String getIsNewUser() {
        return isNewUser;
    }

    public String getIsWaiter() {
        return isWaiter;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getMsg() {
        return msg;
    }

    public String getNearMsg() {
        return nearMsg;
    }

    public String getNearShow() {
        return nearShow;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsWaiter(String isWaiter) {
        this.isWaiter = isWaiter;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNearMsg(String nearMsg) {
        this.nearMsg = nearMsg;
    }

    public void setNearShow(String nearShow) {
        this.nearShow = nearShow;
    }

    @Override
    public String toString() {
        // Quotes each String value, so a null field prints as 'null' inside the quotes.
        return "VideoChatIndexBean{" +
                "isNewUser='" + isNewUser + '\'' +
                ", isWaiter='" + isWaiter + '\'' +
                ", isshow='" + isshow + '\'' +
                ", msg='" + msg + '\'' +
                ", nearShow='" + nearShow + '\'' +
                ", nearMsg='" + nearMsg + '\'' +
                '}';
    }
}
