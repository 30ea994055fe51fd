/*
 * Generic reply to a video-room TCP command, whose public fields are read and written directly.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 视频房 tcp 指令的回应：flag 为 "001" 时 content 为内容，否则 msg 为出错信息
 */
public class VmSocktResponseBean<T> {

    public String t;
    public String flag;
    public String msg;
    public T content;
    /**
     * Plain marker kept on the reply; nothing here reads it apart from toString.
     */
    public boolean used;

    /**
     * A null or missing flag gives false, since the constant's equals handles null.
     */
    public boolean isSuccess() {
        return "001".equals(flag);
    }

    @Override
    public String toString() {
        return "VmSocktResponseBean{" +
                "t='" + t + '\'' +
                ", flag='" + flag + '\'' +
                ", msg='" + msg + '\'' +
                ", content=" + content +
                ", used=" + used +
                '}';
    }
}
