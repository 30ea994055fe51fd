/*
 * Carries one string flag that Gson reads from the JSON key "switch" into switchValue.
 */
package cn.v6.garnetro.user.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 附近的人隐私开关："1"开启，"0"关闭
 */
public class PrivacySwitchBean {
    @SerializedName("switch")
    private String switchValue;

    public String getSwitch() {
        return switchValue;
    }
}
