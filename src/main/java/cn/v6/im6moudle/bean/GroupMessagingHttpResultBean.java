/*
 * Request result whose three fields are public, so they can be written directly as well as through
 * the getters. errorMsg is the only field with a setter. viewStatus is 0 until it is assigned.
 */
package cn.v6.im6moudle.bean;

/**
 * 群发请求的状态：成功时 errorMsg 为已发送次数，content 为发送的文字
 */
public class GroupMessagingHttpResultBean {
    public int viewStatus;
    public String errorMsg;
    public String content;

    public int getViewStatus() {
        return viewStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getContent() {
        return content;
    }
}
