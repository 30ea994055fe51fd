/*
 * Holds a socket message header t, a display flag and content, all as raw strings that the
 * accessors pass through without parsing or checking, so a value outside the documented codes is
 * kept as is.
 */
package cn.v6.garnetro.bean;

public class DespiseSuccessBean {

    private String t; // socket消息头，1代表取消，2代表藐视
    private String flag;// 1代表该房间可以显示藐视的button，0代表不可以显示藐视的button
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
        return "DespiseSuccessBean{" +
                "t='" + t + '\'' +
                ", flag='" + flag + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
