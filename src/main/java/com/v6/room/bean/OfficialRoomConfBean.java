/*
 * Holds the ticket display settings for an official room as six strings, with plain getters and
 * setters. Four of the getters are marked Nullable because the class has no defaults and every
 * field stays null until its setter runs. Nothing here validates or relates the values to one
 * another.
 */
package com.v6.room.bean;

import androidx.annotation.Nullable;

/**
 * 类描述：官方房间配置
 */
public class OfficialRoomConfBean {

    /**
     * These two display switches are kept as strings, not booleans, and their getters carry no
     * Nullable mark even though the fields can be null just like the others.
     */
    private String showTicketIcon;
    private String showTicketRecived;
    private String ticketIconUrl;// 話票的圖標
    private String ticketName;   // 話票名稱
    private String ticketPropName;// 話票相關的道具名稱
    private String ticketPropUrl;// 道具url

    /**
     * Nullable warns callers to check for null, since nothing here supplies a fallback URL.
     */
    @Nullable
    public String getTicketPropUrl() {
        return ticketPropUrl;
    }

    public void setTicketPropUrl(String ticketPropUrl) {
        this.ticketPropUrl = ticketPropUrl;
    }

    public String getShowTicketIcon() {
        return showTicketIcon;
    }

    public void setShowTicketIcon(String showTicketIcon) {
        this.showTicketIcon = showTicketIcon;
    }

    public String getShowTicketRecived() {
        return showTicketRecived;
    }

    public void setShowTicketRecived(String showTicketRecived) {
        this.showTicketRecived = showTicketRecived;
    }

    @Nullable
    public String getTicketIconUrl() {
        return ticketIconUrl;
    }

    public void setTicketIconUrl(String ticketIconUrl) {
        this.ticketIconUrl = ticketIconUrl;
    }

    @Nullable
    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    @Nullable
    public String getTicketPropName() {
        return ticketPropName;
    }

    public void setTicketPropName(String ticketPropName) {
        this.ticketPropName = ticketPropName;
    }
}
