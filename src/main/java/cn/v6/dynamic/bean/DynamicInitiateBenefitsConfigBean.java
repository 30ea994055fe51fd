/*
 * Serializable set of three option lists: gift items as DynamicInitiateBenefitsGiftBean, plus
 * tmList and numList of Integer. Each list is null until set, and because the elements are boxed,
 * unboxing a null element to int throws NullPointerException.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicInitiateBenefitsConfigBean implements Serializable {
    private List<DynamicInitiateBenefitsGiftBean> itemList;
    private List<Integer> tmList;
    private List<Integer> numList;

    public List<DynamicInitiateBenefitsGiftBean> getItemList() {
        return itemList;
    }

    public List<Integer> getTmList() {
        return tmList;
    }

    public List<Integer> getNumList() {
        return numList;
    }

    public void setItemList(List<DynamicInitiateBenefitsGiftBean> itemList) {
        this.itemList = itemList;
    }

    public void setTmList(List<Integer> tmList) {
        this.tmList = tmList;
    }

    public void setNumList(List<Integer> numList) {
        this.numList = numList;
    }
}
