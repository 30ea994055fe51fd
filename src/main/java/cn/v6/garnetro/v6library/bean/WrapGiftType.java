/*
 * Groups gifts under one tag, with a display name and a gift list. Equality and hashing look only
 * at the tag, so two groups with the same tag but different names or gifts count as equal. clone
 * builds a new list and fills it by calling clone on each gift.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WrapGiftType implements Cloneable{

    private String tag;
    private String tagName;

    private List<Gift> typeGiftList;

    public String getTag() {
        return tag;
    }

    public String getTagName() {
        return tagName;
    }

    public List<Gift> getTypeGiftList() {
        return typeGiftList;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj){
            return true;
        }

        if (obj == null){
            return false;
        }

        Class objClass = obj.getClass();

        // Requires an exact class match, not instanceof, so an instance of a subclass never equals
        // a WrapGiftType.
        if (WrapGiftType.class.equals(objClass)){

            WrapGiftType wrapGiftType = (WrapGiftType) obj;

            return this.getTag().equals(wrapGiftType.getTag());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the tag alone, matching equals; for example, two groups with the tag hot share a
        // hash whatever their lists hold.
        return Arrays.hashCode(new Object[]{getTag()});
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTypeGiftList(List<Gift> typeGiftList) {
        this.typeGiftList = typeGiftList;
    }

    @Override
    public WrapGiftType clone() throws CloneNotSupportedException {

        // super.clone copies fields shallowly, so the copy shares the original list reference
        // until it is replaced below.
        WrapGiftType cloneObj = (WrapGiftType) super.clone();

        List<Gift> typeGiftList = new ArrayList<>();

        for (Gift gift : cloneObj.typeGiftList){

            typeGiftList.add(gift.clone());
        }

        cloneObj.typeGiftList = typeGiftList;

        return cloneObj;
    }
}
