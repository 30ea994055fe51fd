package cn.v6.garnetro.bean.voicechat;

import java.io.Serializable;

public class StartChatBean implements Serializable {
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
