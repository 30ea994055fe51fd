package cn.v6.garnetro.bean.voicechat;

import java.io.Serializable;

public class VoiceChatCloseBean implements Serializable {
    private String ltm;
    private String msg;

    public String getLtm() {
        return ltm;
    }

    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
