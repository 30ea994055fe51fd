/*
 * Wraps the reply to a request for a user's fast-speak phrases. Gson fills flag and a nested
 * ContentBean that holds two lists: the user's custom phrases under customAutoMsg and the system
 * phrases under sysGeneralMsg. msg has no @SerializedName, so Gson matches it by its field name,
 * and setMsg lets code set it directly. isSuccess compares flag with "001" through
 * TextUtils.equals, which gives false for a null flag.
 */
package cn.v6.chat.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户自定义快捷发言请求结果
 */
public class GetCustomizeFastSpeakResult implements Serializable {
    @SerializedName("flag")
    private String flag;
    @SerializedName("content")
    private ContentBean content;
    private String msg;

    /**
     * Returns the deserialized object itself, which is null when the reply had no content key.
     */
    public ContentBean getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return TextUtils.equals("001", flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "GetCustomizeFastSpeakResult{" +
                "flag='" + flag + '\'' +
                ", content=" + content +
                '}';
    }

    /**
     * Gson leaves either list null when its key is missing from the JSON, so callers must
     * null-check before iterating.
     */
    public static class ContentBean implements Serializable {

        @SerializedName("customAutoMsg")
        private ArrayList<CustomizeFastSpeakBean> customAutoMsgList;

        @SerializedName("sysGeneralMsg")
        private ArrayList<SysGeneralMsg> sysGeneralMsgList;

        public ArrayList<CustomizeFastSpeakBean> getCustomAutoMsgList() {
            return customAutoMsgList;
        }

        public ArrayList<SysGeneralMsg> getSysGeneralMsgList() {
            return sysGeneralMsgList;
        }

        @Override
        public String toString() {
            return "ContentBean{" +
                    "customAutoMsgList=" + customAutoMsgList +
                    ", sysGeneralMsgList=" + sysGeneralMsgList +
                    '}';
        }
    }
}
