/*
 * Wraps one status string, flag, and pins serialVersionUID so the serialized form keeps the same
 * version id.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * socket下发的状态码
 */
public class FlagBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
