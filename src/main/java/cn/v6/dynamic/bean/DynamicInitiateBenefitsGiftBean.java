/*
 * Serializable gift entry with an itemid and a title, both strings;
 * DynamicInitiateBenefitsConfigBean keeps a list of these as itemList.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class DynamicInitiateBenefitsGiftBean implements Serializable {
    private String itemid;
    private String title;

    public String getItemid() {
        return itemid;
    }

    public String getTitle() {
        return title;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
