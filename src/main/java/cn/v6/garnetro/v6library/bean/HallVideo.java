/*
 * Serializable read-only video entry with title, alias, pospic and avstar strings; there are no
 * setters, so the values come from outside this class, such as deserialization.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class HallVideo implements Serializable {

    private String title;
    private String alias;
    private String pospic;
    private String avstar;

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    public String getPospic() {
        return pospic;
    }

    public String getAvstar() {
        return avstar;
    }
}
