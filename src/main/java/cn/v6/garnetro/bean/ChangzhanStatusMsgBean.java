/*
 * Serializable bean of atline, title and value strings; atline has only a getter, the other two
 * can be set.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class ChangzhanStatusMsgBean implements Serializable {
    private String atline;
    private String title;
    private String value;

    public String getAtline() {
        return atline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
