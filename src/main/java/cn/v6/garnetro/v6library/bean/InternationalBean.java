/*
 * Serializable record of pattern, code and title strings; title and code can be set, while pattern
 * has only a getter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class InternationalBean implements Serializable {

    private String pattern;
    private String code;
    private String title;

    public String getPattern() {
        return pattern;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
