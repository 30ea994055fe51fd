/*
 * Groups a room's live-show data, including the nested AceCardBean and LiveinfoContentBean. Every
 * field has a getter, and only allgetnum has a setter, so it is the one value callers can change
 * after the bean is filled. Fields that are never filled read as null.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * The room's live show: titles, stream, counts and the mic content.
 */
public class LiveinfoBean implements Serializable {

    private String title;
    private String flvtitle;
    private String flvAdrr;
    /**
     * Kept as a String, not a number, so parse it before any arithmetic.
     */
    private String allgetnum;
    private String videoLoveRoomPk;
    private String videoLoveRoomGame;
    private AceCardBean acecard;
    private LiveinfoContentBean liveinfoContentBean;

    public String getTitle() {
        return title;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public String getFlvAdrr() {
        return flvAdrr;
    }

    public String getAllgetnum() {
        return allgetnum;
    }

    public void setAllgetnum(String allgetnum) {
        this.allgetnum = allgetnum;
    }

    public String getVideoLoveRoomPk() {
        return videoLoveRoomPk;
    }

    public String getVideoLoveRoomGame() {
        return videoLoveRoomGame;
    }

    public AceCardBean getAcecard() {
        return acecard;
    }

    public LiveinfoContentBean getLiveinfoContentBean() {
        return liveinfoContentBean;
    }

}
