/*
 * Extends BaseBean with the details of one voice: a seconds value, sid, state, reply and lyrics
 * ids, a local file path, a network address, a success hint and a type. All are text, stored and
 * returned as given, and the class defines no toString of its own.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.BaseBean;

public class UploadVoiceBean extends BaseBean{

    /**
     * seconds is text, so a length of 30 arrives as the string "30" and must be parsed before any
     * arithmetic.
     */
    private String seconds;
    private String sid;
    private String state;
    private String replyId;//在声音地摊提现api中用到的字段
    private String lyricsId;
    private String netVoiceUrl;//歌声主播录完音频后，返回一个录音的网络地址
    private String voiceFilePath;//电音/歌声的声音文件所在地址
    private String UploadSucessHint;//示例：录歌成功！:)速来抢沙发！
    private String type; //声音类型

    public String getLyricsId() {
        return lyricsId;
    }

    public String getNetVoiceUrl() {
        return netVoiceUrl;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getSid() {
        return sid;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getUploadSucessHint() {
        return UploadSucessHint;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public void setLyricsId(String lyricsId) {
        this.lyricsId = lyricsId;
    }

    public void setNetVoiceUrl(String netVoiceUrl) {
        this.netVoiceUrl = netVoiceUrl;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The parameter name differs from the field only by case, so the assignment needs no this
     * qualifier.
     */
    public void setUploadSucessHint(String uploadSucessHint) {
        UploadSucessHint = uploadSucessHint;
    }

    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }
}
