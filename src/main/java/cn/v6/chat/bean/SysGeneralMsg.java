/*
 * Holds one system fast-speak phrase from the sysGeneralMsg list, with Gson mapping isUse, type,
 * swords and words. isUse is stored as the raw string but exposed as a boolean: getIsUse is true
 * only for exactly "1", and setIsUse writes "1" or "0", so any other server value, including null,
 * reads as false.
 */
package cn.v6.chat.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 系统快捷发言实体
 */
public class SysGeneralMsg implements Serializable {
    @SerializedName("isUse")
    private String isUse;
    @SerializedName("type")
    private String type;
    @SerializedName("swords")
    private String swords;
    @SerializedName("words")
    private String words;

    public boolean getIsUse() {
        return TextUtils.equals("1", isUse);
    }

    public String getSwords() {
        return swords;
    }

    public String getType() {
        return type;
    }

    public String getWords() {
        return words;
    }

    public void setIsUse(boolean isUse) {
        this.isUse = isUse ? "1" : "0";
    }

    public void setSwords(String swords) {
        this.swords = swords;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        // Shows isUse as the stored string, so an unexpected server value is visible here even
        // though getIsUse reports false.
        return "SysGeneralMsg{" +
                "isUse='" + isUse + '\'' +
                ", type='" + type + '\'' +
                ", swords='" + swords + '\'' +
                ", words='" + words + '\'' +
                '}';
    }
}
