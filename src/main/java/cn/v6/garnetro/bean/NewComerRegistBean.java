/*
 * Carries showTime, uid and msg strings. Extending MessageBean lets it go wherever the base
 * message type is accepted, and no field is parsed or checked here.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * @Description 新人提现入口的数据bean
 */
public class NewComerRegistBean extends MessageBean{
    private String showTime;
    private String uid;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getUid() {
        return uid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
