/*
 * Holds card data as strings: an item, a price, a discount, a real price, a recovery value, a
 * renewal time, an open flag and an icon. A nested PriceInfo adds further price strings and
 * per-platform remark arrays. Every field is private with a plain getter and setter, and nothing
 * is parsed or checked. Numbers therefore stay as text, and callers must convert them and handle
 * null.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 包月卡/权益卡 数据类
 */
public class GoldCardBean{

    /**
     * The name is used as it stands, and the getter and setter keep the same spelling and
     * underscore.
     */
    private String discuount_ico;
    /**
     * A String, not a boolean, so callers compare text rather than test a flag.
     */
    private String isOpen;
    private String item;
    /**
     * The price, discount and real_price values are all kept as strings, and no code here works
     * out real_price from price and discount.
     */
    private String price;
    private String discount;
    private String recovery;
    private String real_price;
    /**
     * Kept as a raw string with no date parsing.
     */
    private String renewal_etm;
    /**
     * Stays null until setPriceinfo is called, so callers should check before reading from it.
     */
    private PriceInfo priceinfo;


    public String getDiscuount_ico() {
        return discuount_ico;
    }

    public void setDiscuount_ico(String discuount_ico) {
        this.discuount_ico = discuount_ico;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRecovery() {
        return recovery;
    }

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    public String getReal_price() {
        return real_price;
    }

    public void setReal_price(String real_price) {
        this.real_price = real_price;
    }

    public String getRenewal_etm() {
        return renewal_etm;
    }

    public void setRenewal_etm(String renewal_etm) {
        this.renewal_etm = renewal_etm;
    }

    public PriceInfo getPriceinfo() {
        return priceinfo;
    }

    public void setPriceinfo(PriceInfo priceinfo) {
        this.priceinfo = priceinfo;
    }


    /**
     * A non-static inner class, so code outside GoldCardBean that creates one directly needs an
     * enclosing card instance, as in card.new PriceInfo().
     */
    public class PriceInfo {
        private String aging;
        private String open_card;
        /**
         * The name is used as it stands, and its accessors and the reneval_return field follow the
         * same spelling.
         */
        private String reneval;
        private String reneval_return;
        private String all_return;
        /**
         * The getters for both remark arrays return the stored array itself, so writing to its
         * elements changes this object.
         */
        private String[] ios_remark;
        private String[] android_remark;
        private String open_return;

        public String getAging() {
            return aging;
        }

        public void setAging(String aging) {
            this.aging = aging;
        }

        public String getOpen_card() {
            return open_card;
        }

        public void setOpen_card(String open_card) {
            this.open_card = open_card;
        }

        public String getReneval() {
            return reneval;
        }

        public void setReneval(String reneval) {
            this.reneval = reneval;
        }

        public String getReneval_return() {
            return reneval_return;
        }

        public void setReneval_return(String reneval_return) {
            this.reneval_return = reneval_return;
        }

        public String getAll_return() {
            return all_return;
        }

        public void setAll_return(String all_return) {
            this.all_return = all_return;
        }

        public String[] getIos_remark() {
            return ios_remark;
        }

        public void setIos_remark(String[] ios_remark) {
            this.ios_remark = ios_remark;
        }

        public String[] getAndroid_remark() {
            return android_remark;
        }

        public void setAndroid_remark(String[] android_remark) {
            this.android_remark = android_remark;
        }

        public String getOpen_return() {
            return open_return;
        }

        public void setOpen_return(String open_return) {
            this.open_return = open_return;
        }
    }
}
