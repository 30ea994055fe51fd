/*
 * Base for the content payload of a feed item. DynamicCommonMsg, DynamicForwardMsg and
 * DynamicNewSmallVideoMsg extend it with their own fields, and DynamicItemBean holds the payload
 * through this base type.
 */
package cn.v6.dynamic.bean;

import android.text.SpannableString;

import java.io.Serializable;

public class DynamicBaseMsg implements Serializable {


    private String type;
    private String top;
    private String uid;
    private String num;
    private String ualias;
    /**
     * Marked transient, so Java serialization drops it, and a deserialized copy has desc set to
     * null until it is set again.
     */
    private transient SpannableString desc;


    public SpannableString  getDesc() {
        return desc;
    }

    public String getNum() {
        return num;
    }

    public String getTop() {
        return top;
    }

    public String getType() {
        return type;
    }

    public String getUalias() {
        return ualias;
    }

    public String getUid() {
        return uid;
    }

    public void setDesc(SpannableString desc) {
        this.desc = desc;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUalias(String ualias) {
        this.ualias = ualias;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
