/*
 * Serializable holder of one content string, readable through its only getter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class VideoRemindBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
