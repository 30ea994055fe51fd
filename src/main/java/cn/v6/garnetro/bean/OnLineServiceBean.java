/*
 * Holds a getter-only list of nested OnLineServiceItem entries. Each entry is a name and url pair
 * that is also readable only through getters.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 在线客服列表
 */
public class OnLineServiceBean implements Serializable {
    private List<OnLineServiceItem> list;

    public List<OnLineServiceItem> getList() {
        return list;
    }

    /**
     * A static nested class, so it is built without an outer instance.
     */
    public static class OnLineServiceItem implements Serializable {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
