/*
 * Serializable bean of an ltm string and two RadioMICContentBean values, user and tuser; only ltm
 * has a setter.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 私密连麦申请：申请人和对方
 */
public class BlindListPrivateBean implements Serializable {
    private String ltm;
    private RadioMICListBean.RadioMICContentBean user;
    private RadioMICListBean.RadioMICContentBean tuser;

    public String getLtm() {
        return ltm;
    }

    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    public RadioMICListBean.RadioMICContentBean getUser() {
        return user;
    }

    public RadioMICListBean.RadioMICContentBean getTuser() {
        return tuser;
    }
}
