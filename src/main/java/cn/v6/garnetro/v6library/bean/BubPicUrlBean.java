/*
 * Holds three read-only Strings, head, body and foot, each null until filled.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class BubPicUrlBean implements Serializable {

    private String head;
    private String body;
    private String foot;

    public String getHead() {
        return head;
    }

    public String getBody() {
        return body;
    }

    public String getFoot() {
        return foot;
    }
}
