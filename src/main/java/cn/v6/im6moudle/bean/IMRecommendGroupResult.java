/*
 * Holds a server reply made of a flag, a message and a content object; isSuccess is true only when
 * the flag is exactly "001", so a null flag counts as failure.
 */
package cn.v6.im6moudle.bean;

/**
 * 推荐群结果
 */
public class IMRecommendGroupResult {
    private String flag;
    private String msg;
    private ContentBean content;

    public boolean isSuccess() {
        return "001".equals(flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
    }
}
