/*
 * Pairs a version string with the list of Badge entries it carries; props stays null until it is
 * set.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

public class BadgeConfig {
    private String ver;
    private List<Badge> props;

    public List<Badge> getProps() {
        return props;
    }

    public void setProps(List<Badge> props) {
        this.props = props;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
