/*
 * Wraps a single Topping that holds two lists of strings, fansGroup and topUidAry, each with plain
 * accessors. The outer toString embeds Topping's toString.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

public class IMToppingBean {
    private Topping topping;

    public Topping getTopping() {
        return topping;
    }

    public void setTopping(Topping topping) {
        this.topping = topping;
    }

    @Override
    public String toString() {
        return "IMToppingBean{" +
                "topping=" + topping +
                '}';
    }

    /**
     * Inner, not static, so a Topping needs an existing IMToppingBean to be created with new. Its
     * two list fields are package-private, so code in the same package can reach them without the
     * accessors.
     */
    public class Topping {
        List<String> fansGroup;
        List<String> topUidAry;

        public List<String> getFansGroup() {
            return fansGroup;
        }

        public List<String> getTopUidAry() {
            return topUidAry;
        }

        public void setFansGroup(List<String> fansGroup) {
            this.fansGroup = fansGroup;
        }

        public void setTopUidAry(List<String> topUidAry) {
            this.topUidAry = topUidAry;
        }

        @Override
        public String toString() {
            return "Topping{" +
                    "fansGroup=" + fansGroup +
                    ", topUidAry=" + topUidAry +
                    '}';
        }
    }
}
