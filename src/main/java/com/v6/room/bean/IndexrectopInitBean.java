/*
 * Event bean for a top recharge banner: a background image, a type code, a user id and an end
 * time, all kept as strings. A hide flag starts false. It extends BaseEvent and is Serializable
 * with a fixed version id.
 */
package com.v6.room.bean;

import com.common.bus.BaseEvent;

import java.io.Serializable;

/**
 * 职责描述： 关注充值顶部banner bean
 */
public class IndexrectopInitBean extends BaseEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tpic;//背景图
    /**
     * The codes are strings, so "1", "2" and "3" are compared as text, and null means absent.
     */
    private String type;//type为1：音频，为2：视频，为3：热舞
    private String recUid;//主播UC的id
    private String tm;//直播结束时间，格式化2016-08-31 20:30:00，用于为正在直播的主播做判断

    /**
     * This is the only field with an explicit default. A new bean reads as shown until
     * setHide(true) is called.
     */
    private boolean hide = false;//是否隐藏

    public boolean isHide() {
        return hide;
    }

    public String getRecUid() {
        return recUid;
    }

    public String getTm() {
        return tm;
    }

    public String getTpic() {
        return tpic;
    }

    public String getType() {
        return type;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setRecUid(String recUid) {
        this.recUid = recUid;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setTpic(String tpic) {
        this.tpic = tpic;
    }

    public void setType(String type) {
        this.type = type;
    }

}
