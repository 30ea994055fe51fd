/*
 * Holds the purchase data for one game's gold top-up: the game name, the gold unit and price, the
 * quantities a buyer can pick, a list of sid maps and a memo text. Every value is a plain string
 * or string collection that setters store and getters return unchanged. Nothing here parses or
 * checks a value, so callers convert prices and quantities themselves.
 */
package cn.v6.garnetro.bean;

import java.util.List;
import java.util.Map;

public class GamePayInfoBean {

    /**
     * 游戏名称
     */
    private String name;
    /**
     * 金币单位
     */
    private String goldName;
    /**
     * 购买数量
     */
    private List<String> goldNum;
    /**
     * 当前价格
     */
    private String goldPrice;
    /**
     * sid列表
     */
    private List<Map<String, String>> sidList;
    /**
     * 说明文字
     */
    private String memo;

    public String getGoldName() {
        return goldName;
    }

    public List<String> getGoldNum() {
        return goldNum;
    }

    public String getGoldPrice() {
        return goldPrice;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    /**
     * Each entry is a string-to-string map. The getter returns the stored list itself, so edits
     * made through it change this bean.
     */
    public List<Map<String, String>> getSidList() {
        return sidList;
    }


    public void setGoldName(String goldName) {
        this.goldName = goldName;
    }

    public void setGoldNum(List<String> goldNum) {
        this.goldNum = goldNum;
    }

    public void setGoldPrice(String goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSidList(List<Map<String, String>> sidList) {
        this.sidList = sidList;
    }

    @Override
    public String toString() {
        // Prints every field, with the lists rendered through their own toString, for logging.
        return "GamePayInfoBean [name=" + name + ", goldName=" + goldName + ", goldNum=" + goldNum + ", goldPrice="
                + goldPrice + ", sidList=" + sidList + ", memo=" + memo + "]";
    }

}
