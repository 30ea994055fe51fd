/*
 * Carries a message record, extending MessageBean, with four strings (uid, rid, alias and msg),
 * each with a plain getter and setter and no checks.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class PublicPlayStartBean extends MessageBean {

    private String uid;
    private String rid;
    private String alias;
    private String msg;

    public String getAlias() {
        return alias;
    }

    public String getMsg() {
        return msg;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "PublicPlayStartBean{" +
                "uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", alias='" + alias + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
