/*
 * Carries the option lists that a lottery setup reads: prizes as InfoItem, condition kinds as
 * InfoType and chat choices as InfoChat, plus plain lists of counts, needs and durations. Each
 * getter returns the list it holds, not a copy, so a change made through it is seen by every
 * holder of this bean. Lists that are never filled stay null.
 */
package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Options of the room lottery: the prizes, the people counts, the join conditions, the chat
 * choices and the durations; need holds the condition ids that ask for a number.
 */
public class LotteryGameInfoBean implements Serializable {

    private List<InfoItem> item;
    private List<String> nums;
    private List<InfoType> type;
    private List<InfoChat> chat;
    private List<String> need;
    /**
     * Entries are boxed Integers, and unboxing a null entry into an int throws
     * NullPointerException.
     */
    private List<Integer> duration;

    public List<InfoItem> getItem() {
        return item;
    }

    public List<String> getNums() {
        return nums;
    }

    public List<InfoType> getType() {
        return type;
    }

    public List<InfoChat> getChat() {
        return chat;
    }

    public List<String> getNeed() {
        return need;
    }

    public List<Integer> getDuration() {
        return duration;
    }

    public static class InfoItem implements Serializable {
        private String id;
        private String name;
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        /**
         * This is the only setter in this file, so an item's price is the one value here that can
         * be replaced once the bean exists.
         */
        public void setPrice(String price) {
            this.price = price;
        }
    }

    public static class InfoType implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class InfoChat implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
