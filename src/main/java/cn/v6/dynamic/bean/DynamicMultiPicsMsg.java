/*
 * A DynamicBaseMsg holding msg, from and location strings and a list of DynamicImgBean pictures.
 * picList is null until it is set, so callers must check it before iterating. The setter stores
 * the caller's list itself rather than a copy.
 */
package cn.v6.dynamic.bean;

import java.util.List;

public class DynamicMultiPicsMsg extends DynamicBaseMsg {
    private String msg;
    private String from;
    private String location;
    private List<DynamicImgBean> picList;

    public String getMsg() {
        return msg;
    }

    public String getFrom() {
        return from;
    }

    public String getLocation() {
        return location;
    }

    public List<DynamicImgBean> getPicList() {
        return picList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPicList(List<DynamicImgBean> picList) {
        this.picList = picList;
    }
}
