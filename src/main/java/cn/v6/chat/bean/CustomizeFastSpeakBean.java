/*
 * Holds one fast-speak phrase as Gson maps it from the JSON keys id, uid, words, swords, type and
 * addtm. Every field is a String with only a getter, so values arrive by deserialization, for
 * example as entries of the customAutoMsg list in GetCustomizeFastSpeakResult.
 */
package cn.v6.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自定义快捷发言实体类
 */
public class CustomizeFastSpeakBean implements Serializable {

    /**
     * "id": 快捷发言ID(当不存在的时候,返回为默认信息id为空)
     * "uid": 用户id
     * "words":快捷发言内容
     * "swords":快捷发言模糊内容
     * "type":1:个人自定义,2:体系自动配置,3：房间内发送文明用语
     * "addtm":入库时间
     */

    @SerializedName("id")
    private String id;
    @SerializedName("uid")
    private String uid;
    @SerializedName("swords")
    private String swords;
    @SerializedName("words")
    private String words;
    /**
     * Kept as the raw server string; nothing here checks or converts it, so an unexpected value or
     * null passes straight through to callers.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("addtm")
    private String addtm;

    public String getAddtm() {
        return addtm;
    }

    public String getId() {
        return id;
    }

    public String getSwords() {
        return swords;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        // Prints fields in a different order from the declarations and shows a missing value as
        // null rather than failing.
        return "CustomizeFastSpeakBean{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", swords='" + swords + '\'' +
                ", words='" + words + '\'' +
                ", type='" + type + '\'' +
                ", addtm='" + addtm + '\'' +
                '}';
    }
}
