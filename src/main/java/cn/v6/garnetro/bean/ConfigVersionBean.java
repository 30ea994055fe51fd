/*
 * Holds four version strings; the "0" initializers are always replaced by the constructor's
 * arguments, which may be null.
 */
package cn.v6.garnetro.bean;

public class ConfigVersionBean {
    public String ver = "0";
    public String pver = "0";
    public String fver = "0";
    public String nver = "0";

    public ConfigVersionBean(String ver, String pver, String fver, String nver) {
        this.ver = ver;
        this.pver = pver;
        this.fver = fver;
        this.nver = nver;
    }
}
