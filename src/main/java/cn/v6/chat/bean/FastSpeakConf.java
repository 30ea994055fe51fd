/*
 * Describes one fast-speak phrase as an id, a type, the full words and the swords text. It is
 * built either through the constructor or by Gson from the matching JSON keys. Only words and
 * swords have getters, so id and type show up outside the object only through toString.
 */
package cn.v6.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 快捷发言的配置
 */
public class FastSpeakConf implements Serializable {
    /**
     * "id":快捷发言ID
     * "words":快捷发言内容
     * "swords":快捷发言模糊内容
     * "type":1:个人自定义,2:体系自动配置
     */
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("words")
    private String words;
    @SerializedName("swords")
    private String swords;

    /**
     * Stores the four values as given, with no null or empty checks. Type comes second, before
     * words, so swapping the middle arguments stores the phrase text as its type.
     */
    public FastSpeakConf(String id, String type, String words, String swords) {
        this.id = id;
        this.type = type;
        this.words = words;
        this.swords = swords;
    }

    public String getSwords() {
        return swords;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return "FastSpeakConf{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", words='" + words + '\'' +
                ", swords='" + swords + '\'' +
                '}';
    }


}
