/*
 * Carries the server reply after adding a custom fast-speak phrase; Gson fills flag and content,
 * and isSuccess counts only the exact flag "001" as success.
 */
package cn.v6.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 添加自定义快捷发言返回结果
 */
public class CustomizeFastSpeakResult implements Serializable {
    @SerializedName("flag")
    private String flag;
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public boolean isSuccess() {
        // equals is called on the literal, so a null flag returns false instead of throwing.
        return "001".equals(flag);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "AddCustomizeFastSpeakResult{" +
                "flag='" + flag + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
