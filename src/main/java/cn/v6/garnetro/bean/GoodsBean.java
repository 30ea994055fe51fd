/*
 * Holds a fragment string and a list of nested GoodConentBean entries, all readable only through
 * getters.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可兑换的奖品和碎片数
 */
public class GoodsBean implements Serializable {
    /**
     * Kept as a String, so it has to be parsed before any arithmetic or numeric comparison.
     */
    private String fragment;
    private List<GoodConentBean> list;

    public String getFragment() {
        return fragment;
    }

    public List<GoodConentBean> getList() {
        return list;
    }

    /**
     * Each entry holds id, title, desc, pic and price as getter-only strings. Because price is
     * text, amounts must be parsed before they can be compared.
     */
    public static class GoodConentBean implements Serializable {
        private String id;
        private String title;
        private String desc;
        private String pic;
        private String price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }
    }
}
