/*
 * Exchange rules held as a list of String-to-String maps, with one description string beside them.
 */
package cn.v6.multivideo.bean;

import java.util.List;
import java.util.Map;

public class MultiExchangeRulesBean {
    private List<Map<String, String>> list;
    private String desc;

    public List<Map<String, String>> getList() {
        return list;
    }

    public String getDesc() {
        return desc;
    }
}
