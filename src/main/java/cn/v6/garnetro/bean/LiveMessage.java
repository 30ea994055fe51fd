/*
 * A serializable pair of strings, content and type, with getters and setters. type is a String
 * rather than an enum, so any value is accepted.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class LiveMessage implements Serializable {
    private String content;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
