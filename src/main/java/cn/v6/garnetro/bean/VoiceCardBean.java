/*
 * Holds one voice card's fields: user data (uid, alias, avatar, sex, fans_num), voice data
 * (voice_url, duration, voice_type, tm), song data (lyrics_id, singer, music_mame, lyrics_text)
 * and an is_follow value. Every value is plain text except lyrics_text, a list of lines. Setters
 * store and getters return each value unchanged. VoiceCardListBean keeps a list of these, and
 * toString prints every field for logging.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

public class VoiceCardBean implements Serializable {

    /**
     * Fixed at 1 so Java serialization does not derive a version from the class shape; changing it
     * stops older serialized cards from being read.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String uid;
    private String alias;
    private String avatar;
    private String sex;
    private String voice_url;
    private String fans_num;
    private String tm;
    private String lyrics_id;
    /**
     * duration is text as well; a value such as "45" must be parsed before it can be used as a
     * number.
     */
    private String duration;
    /**
     * is_follow is text, so a follow check compares strings; it stays null until set.
     */
    private String is_follow;
    private String voice_type;
    private String singer;
    /**
     * music_mame keeps that exact spelling in field, getter and setter; VoiceLyricsBean uses the
     * same accessor names over a field called music_name.
     */
    private String music_mame;
    /**
     * The list is kept by reference: setLyrics_text stores the caller's list and getLyrics_text
     * returns that same object, so changes made through either side show up in both.
     */
    private List<String> lyrics_text;


    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDuration() {
        return duration;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getId() {
        return id;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getLyrics_id() {
        return lyrics_id;
    }

    public List<String> getLyrics_text() {
        return lyrics_text;
    }

    public String getMusic_mame() {
        return music_mame;
    }

    public String getSex() {
        return sex;
    }

    public String getSinger() {
        return singer;
    }

    public String getTm() {
        return tm;
    }

    public String getUid() {
        return uid;
    }

    public String getVoice_type() {
        return voice_type;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setLyrics_id(String lyrics_id) {
        this.lyrics_id = lyrics_id;
    }

    public void setLyrics_text(List<String> lyrics_text) {
        this.lyrics_text = lyrics_text;
    }

    public void setMusic_mame(String music_mame) {
        this.music_mame = music_mame;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoice_type(String voice_type) {
        this.voice_type = voice_type;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    @Override
    public String toString() {
        return "VoiceCardBean{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", alias='" + alias + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", voice_url='" + voice_url + '\'' +
                ", fans_num='" + fans_num + '\'' +
                ", tm='" + tm + '\'' +
                ", lyrics_id='" + lyrics_id + '\'' +
                ", duration='" + duration + '\'' +
                ", is_follow='" + is_follow + '\'' +
                ", voice_type='" + voice_type + '\'' +
                ", singer='" + singer + '\'' +
                ", music_mame='" + music_mame + '\'' +
                ", lyrics_text=" + lyrics_text +
                '}';
    }
}
