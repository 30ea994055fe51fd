/*
 * Groups four sections, h, g, z and yellowCard, that share the Item shape: desc, prop and a list
 * of ItemDetails rows, each with c, d and tid strings. Item and ItemDetails are inner classes, not
 * static ones. Every Item therefore belongs to an enclosing ShopItemBean, and every ItemDetails to
 * an enclosing Item.
 */
package cn.v6.garnetro.bean;

import java.util.List;

public class ShopItemBean {
    private Item h;
    private Item g;
    private Item z;
    // 黃卡
    private Item yellowCard;

    /**
     * As a non-static inner class, Item can only be created as outerInstance.new Item(), and each
     * instance keeps a hidden reference to its ShopItemBean.
     */
    public class Item {
        private String desc;
        private String prop;
        private List<ItemDetails> list;

        /**
         * The same rule applies one level down: creating an ItemDetails needs an existing Item,
         * written item.new ItemDetails().
         */
        public class ItemDetails {
            // 支付类型 1人民币购买 2.人民币+币兑换购买
            private String c;
            // 描述
            private String d;
            private String tid;

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getProp() {
            return prop;
        }

        public void setProp(String prop) {
            this.prop = prop;
        }

        public List<ItemDetails> getList() {
            return list;
        }

        public void setList(List<ItemDetails> list) {
            this.list = list;
        }
    }

    public Item getG() {
        return g;
    }

    public Item getZ() {
        return z;
    }

    public Item getYellowCard() {
        return yellowCard;
    }

    public Item getH() {
        return h;
    }

    public void setG(Item g) {
        this.g = g;
    }

    public void setZ(Item z) {
        this.z = z;
    }

    public void setYellowCard(Item yellowCard) {
        this.yellowCard = yellowCard;
    }

    public void setH(Item h) {
        this.h = h;
    }
}
