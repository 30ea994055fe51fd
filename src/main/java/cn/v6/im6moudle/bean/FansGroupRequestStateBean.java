/*
 * Mutable request state: an int status plus the setting name, its value and the server's text. The
 * status starts at 0 and the strings at null until their setters run, so readers must allow for
 * null.
 */
package cn.v6.im6moudle.bean;

/**
 * 粉丝群设置请求的状态：设置项 act、值 val，content 为服务端返回的提示
 */
public class FansGroupRequestStateBean {
    private int viewStatus;
    private String act;
    private String val;
    private String content;

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
