/*
 * Mutable uid and message from a code request; ResetPasswordActivity keeps the uid and shows the
 * message.
 */
package cn.v6.garnetro.login.beans;

/**
 * 获取验证码返回信息
 */
public class VerifyInfo {
    private String uid;
    private String msg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
