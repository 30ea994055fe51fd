/*
 * Holds a success prompt received as a message: its text in content plus the flag and t values,
 * all kept as strings. It adds only accessors and a toString to what MessageBean provides.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * @Description : 成功提示的实体类
 */

public class SuccessBean extends MessageBean {

    /**
     * Serialization id for this subclass, separate from any id in MessageBean.
     */
    private static final long serialVersionUID = 1L;

    /**
     * content : 因为举报过多，所以此帐号封掉二天
     * flag : 1
     * t : 3
     */

    private String content;
    private String flag;
    private String t;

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
        return "SuccessBean{" +
                "content='" + content + '\'' +
                ", flag='" + flag + '\'' +
                ", t='" + t + '\'' +
                '}';
    }
}
