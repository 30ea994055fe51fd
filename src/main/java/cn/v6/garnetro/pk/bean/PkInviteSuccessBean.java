/*
 * A MessageBean with three string fields, t, flag and content, each returned as is and null when
 * absent.
 */
package cn.v6.garnetro.pk.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class PkInviteSuccessBean extends MessageBean {
    private String t;
    private String flag;
    /**
     * Plain text, not a nested object, so it is shown or parsed by the caller.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public String getT() {
        return t;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setT(String t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "InviteSuccessBean{" +
                "t='" + t + '\'' +
                ", flag='" + flag + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
