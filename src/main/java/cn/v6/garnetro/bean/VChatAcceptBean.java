package cn.v6.garnetro.bean;

import java.io.Serializable;

public class VChatAcceptBean implements Serializable {
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
