/*
 * Carries a sender uid and message text as plain strings with getters and setters; toString wraps
 * each in single quotes and prints an unset field as null.
 */
package cn.v6.garnetro.bean;

/**
 * 客服信息实体类
 */
public class CustomerServiceBean {
    private String fromuid;
    private String sendMsg;

    public String getFromuid() {
        return fromuid;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    @Override
    public String toString() {
        return "CustomerServiceBean{" +
                "fromuid='" + fromuid + '\'' +
                ", sendMsg='" + sendMsg + '\'' +
                '}';
    }
}
