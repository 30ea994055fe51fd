/*
 * Carries a description string and a list of string-to-string maps. Both are exposed through plain
 * accessors with no checks, so either stays null until it is set.
 */
package cn.v6.garnetro.user.bean;

import java.util.List;
import java.util.Map;

public class ExchangeRulesBean {
    /**
     * The bean fixes no key names for these maps.
     */
    private List<Map<String, String>> list;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setList(List<Map<String, String>> list) {
        this.list = list;
    }
}
