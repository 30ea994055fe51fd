/*
 * Holds a room's audience as a count, a type id and five user lists. Each has a getter and a
 * setter that store and return the value as given, so callers share, and may change, the same list
 * objects. It extends MessageBean, so it can be passed wherever a MessageBean is expected.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import java.io.Serializable;
import java.util.List;

/**
 * The room's audience: its count and its lists of users, managers and guards.
 */
public class WrapUserInfo extends MessageBean {

    /**
     * The count is a String, so parse it before any arithmetic, and expect null if it is never
     * set.
     */
    private String num;
    private String typeID;
    private List<UserInfoBean> allList;
    private List<UserInfoBean> livList;
    private List<UserInfoBean> admList;
    private List<UserInfoBean> safeList;
    private List<UserInfoBean> allAdmList;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public List<UserInfoBean> getAllList() {
        return allList;
    }

    /**
     * A null argument leaves the list null, so readers must check it before iterating.
     */
    public void setAllList(List<UserInfoBean> allList) {
        this.allList = allList;
    }

    public List<UserInfoBean> getLivList() {
        return livList;
    }

    public void setLivList(List<UserInfoBean> livList) {
        this.livList = livList;
    }

    public List<UserInfoBean> getAdmList() {
        return admList;
    }

    public void setAdmList(List<UserInfoBean> admList) {
        this.admList = admList;
    }

    public List<UserInfoBean> getSafeList() {
        return safeList;
    }

    public void setSafeList(List<UserInfoBean> safeList) {
        this.safeList = safeList;
    }

    public List<UserInfoBean> getAllAdmList() {
        return allAdmList;
    }

    public void setAllAdmList(List<UserInfoBean> allAdmList) {
        this.allAdmList = allAdmList;
    }

}
