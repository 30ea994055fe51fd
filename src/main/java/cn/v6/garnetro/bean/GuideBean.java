/*
 * new_msg_num is a String, so it must be parsed before it can be used as a number.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 引导消息数
 */
public class GuideBean implements Serializable {
    private String new_msg_num;

    public String getNew_msg_num() {
        return new_msg_num;
    }
}
