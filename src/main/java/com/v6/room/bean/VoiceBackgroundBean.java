/*
 * Holds a voice room's background settings as six String fields, each with a getter and a setter,
 * so the bean can be built or changed in place rather than only filled once.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * Background of a voice room: image or mp4, title colour and opacity.
 */
public class VoiceBackgroundBean implements Serializable {

    /**
     * This alias is a separate field from RoominfoBean's alias, and nothing in these classes links
     * the two.
     */
    private String alias;
    private String appimg;
    private String fontColor;
    private String mp4url;
    /**
     * Kept as a String like the colour and time, so parse it before using it as a number.
     */
    private String opaque;
    private String time;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAppimg() {
        return appimg;
    }

    public void setAppimg(String appimg) {
        this.appimg = appimg;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getMp4url() {
        return mp4url;
    }

    public void setMp4url(String mp4url) {
        this.mp4url = mp4url;
    }

    public String getOpaque() {
        return opaque;
    }

    public void setOpaque(String opaque) {
        this.opaque = opaque;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
