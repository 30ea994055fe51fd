package cn.v6.garnetro.bean.im;

import java.io.Serializable;

public class ImGroupBean implements Serializable {
    private String gid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
