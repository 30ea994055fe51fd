/*
 * A Gson-mapped holder for a fans card auto-renewal response that keeps the raw flag and content
 * strings, with read-only getters.
 */
package cn.v6.garnetro.user.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 粉丝卡 自动续费结果
 */
public class FansCardAutoRenewalResult implements Serializable {
    @SerializedName("flag")
    private String flag;

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    @NonNull
    @Override
    public String toString() {
        // Renders both fields for logging. For example, flag "a" and content "b" give
        // FansCardAutoRenewalResult{flag : a,content : b}, and null fields print as null.
        return FansCardAutoRenewalResult.class.getSimpleName() + "{" +
                "flag : " + flag + "," +
                "content : " + content + "}";
    }
}
