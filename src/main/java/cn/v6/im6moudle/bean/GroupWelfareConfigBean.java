/*
 * Three independent option lists: gifts, counts and durations, each returned as stored and
 * possibly null. numList and tmList hold boxed Integers, so unboxing a null element throws a
 * NullPointerException.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群福利可选的礼物、数量和时长
 */
public class GroupWelfareConfigBean implements Serializable {
    private List<GiftInfo> itemList;
    private List<Integer> numList;
    private List<Integer> tmList;

    public List<GiftInfo> getItemList() {
        return itemList;
    }

    public List<Integer> getNumList() {
        return numList;
    }

    public List<Integer> getTmList() {
        return tmList;
    }

    /**
     * One selectable gift: an int id, a title and an int price, all read-only.
     */
    public static class GiftInfo implements Serializable {
        private int itemid;
        private String title;
        private int price;

        public int getItemid() {
            return itemid;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }
    }
}
