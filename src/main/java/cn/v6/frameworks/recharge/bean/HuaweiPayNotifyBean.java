/*
 * Serializable holder for the flag, content and key strings of a Huawei pay notification, with
 * plain getters and setters.
 */
package cn.v6.frameworks.recharge.bean;

import java.io.Serializable;

/**
 * 华为支付异步通知的返回bean
 */
public class HuaweiPayNotifyBean implements Serializable {

    private String flag;
    private String content;
    private String key;

    public String getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public String getKey() {
        return key;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setKey(String key) {
        this.key = key;
    }


    /**
     * Each field is wrapped in single quotes, so a field that was never set prints as 'null'.
     */
    @Override
    public String toString() {
        return "HuaweiPayNotifyBean{" +
                "flag='" + flag + '\'' +
                ", content='" + content + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
