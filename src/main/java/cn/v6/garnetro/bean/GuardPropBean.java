/*
 * Models the guard purchase options: three GuardItem entries that Gson reads from the keys "d",
 * "g" and "s", plus an EventBean holding a picture and a url. Each GuardItem holds a prop id
 * string, a description and a list of GuardDetail price options. Its is*Guard checks convert prop
 * to an int and compare it with the class constants. An item's kind therefore follows its prop
 * value, not the key it was read from.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.utils.CharacterUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuardPropBean {

    /**
     * Prop ids matched by isSilverGuard, isGoldGuard and isDiamondGuard. Because the three values
     * differ, at most one of these checks is true for any item.
     */
    public static final int SILVER_PROP = 7569;

    public static final int GOLD_PROP = 7570;

    public static final int DIAMOND_PROP = 8667;

    /**
     * Gson reads this field from the JSON key "d" rather than from its Java name. The same applies
     * to "g" and "s" below.
     */
    @SerializedName("d")
    private GuardItem diamondGuard;

    @SerializedName("g")
    private GuardItem goldGuard;

    @SerializedName("s")
    private GuardItem silverGuard;

    /**
     * Read under its own name. toString leaves it out.
     */
    private EventBean event;

    public GuardItem getDiamondGuard() {
        return diamondGuard;
    }

    public EventBean getEvent() {
        return event;
    }

    public GuardItem getGoldGuard() {
        return goldGuard;
    }

    public GuardItem getSilverGuard() {
        return silverGuard;
    }

    public void setDiamondGuard(GuardItem diamondGuard) {
        this.diamondGuard = diamondGuard;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public void setGoldGuard(GuardItem goldGuard) {
        this.goldGuard = goldGuard;
    }

    public void setSilverGuard(GuardItem silverGuard) {
        this.silverGuard = silverGuard;
    }

    @Override
    public String toString() {
        return "GuardPropBean{" +
                "diamondGuard=" + diamondGuard +
                ", goldGuard=" + goldGuard +
                ", silverGuard=" + silverGuard +
                '}';
    }

    public static class EventBean {

        private String pic;

        private String url;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "EventBean{" +
                    "pic='" + pic + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * One purchasable term. days comes from key "d" and price from key "c", both as strings. tid
     * is an int read by its own name and stays 0 when the key is absent.
     */
    public static class GuardDetail {

        @SerializedName("d")
        private String days;

        @SerializedName("c")
        private String price;

        private int tid;

        public String getDays() {
            return days;
        }

        public String getPrice() {
            return price;
        }

        public int getTid() {
            return tid;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        @Override
        public String toString() {
            return "PropDetail{" +
                    "days='" + days + '\'' +
                    ", price='" + price + '\'' +
                    ", tid=" + tid +
                    '}';
        }
    }

    public static class GuardItem {

        private String prop;

        private String desc;

        /**
         * Null when the source has no list. getList returns the stored list as is.
         */
        private List<GuardDetail> list;

        public String getDesc() {
            return desc;
        }

        public List<GuardDetail> getList() {
            return list;
        }

        public String getProp() {
            return prop;
        }

        /**
         * Example: prop "8667" converts to 8667, which equals DIAMOND_PROP, so this returns true
         * while the gold and silver checks return false.
         */
        public boolean isDiamondGuard(){
            return CharacterUtils.convertToInt(prop) == DIAMOND_PROP;
        }

        public boolean isGoldGuard(){
            return CharacterUtils.convertToInt(prop) == GOLD_PROP;
        }

        public boolean isSilverGuard(){
            return CharacterUtils.convertToInt(prop) == SILVER_PROP;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setList(List<GuardDetail> list) {
            this.list = list;
        }

        public void setProp(String prop) {
            this.prop = prop;
        }

        @Override
        public String toString() {
            return "GuardItem{" +
                    "prop='" + prop + '\'' +
                    ", desc='" + desc + '\'' +
                    ", list=" + list +
                    '}';
        }
    }

}
