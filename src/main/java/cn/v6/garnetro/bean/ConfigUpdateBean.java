/*
 * Serializable bean of down, md5 and type strings; down has only a getter.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class ConfigUpdateBean implements Serializable {
    private String down;
    private String md5;
    private String type;

    public String getDown() {
        return down;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
