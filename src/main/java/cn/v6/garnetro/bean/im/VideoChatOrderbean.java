package cn.v6.garnetro.bean.im;

import java.io.Serializable;

public class VideoChatOrderbean implements Serializable {
    private String chatid;
    private String tuid;

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }
}
