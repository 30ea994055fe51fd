/*
 * Message bean carrying a single tip message string.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class MultiVideoLoveFundTipsBean extends MessageBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
