/*
 * Request state with public viewStatus and errorMsg plus matching getters and setters. viewStatus
 * is 0 and errorMsg is null until they are set.
 */
package cn.v6.im6moudle.bean;

/**
 * 请求状态：viewStatus 和失败时的提示（成功时也可带服务端返回的内容）
 */
public class HttpResultBean {
    public int viewStatus;
    public String errorMsg;

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
