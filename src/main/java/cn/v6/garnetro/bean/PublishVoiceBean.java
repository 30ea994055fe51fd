/*
 * Holds one voice item's fields (voiceUrl, duration, type, replyId and lyricsId) as strings, with
 * plain getters and setters and no validation or defaults.
 */
package cn.v6.garnetro.bean;

public class PublishVoiceBean {
    private String voiceUrl;
    /**
     * duration is a string, not a number, so it must be parsed before any arithmetic. This class
     * fixes no unit for it.
     */
    private String duration;
    private String type;
    private String replyId;
    private String lyricsId;

    public String getDuration() {
        return duration;
    }

    public String getLyricsId() {
        return lyricsId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getType() {
        return type;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLyricsId(String lyricsId) {
        this.lyricsId = lyricsId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
