package cn.v6.garnetro.bean.im;

import java.io.Serializable;

public class ImServeNotice implements Serializable {
    private String msg;
    private String uid;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
