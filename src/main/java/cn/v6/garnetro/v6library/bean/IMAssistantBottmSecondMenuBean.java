/*
 * Describes one entry of a second-level menu: a title, an icon, per-platform URLs, a type, padapi
 * and a list of MenuParam, all set and read through plain accessors. It has the same fields as
 * IMAssistantBottomMenuBean except menuPosition and the child list, so the menu tree stops at this
 * level.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so it can sit in the secondMenu list of a serialized IMAssistantBottomMenuBean.
 * That only succeeds if the MenuParam entries in param are serializable too.
 */
public class IMAssistantBottmSecondMenuBean implements Serializable{

    private String title;
    private String pcUrl;
    private String iosUrl;
    private String andriodUrl;
    private String icon;
    private String type;
    private String padapi;
    /**
     * param holds the caller's list itself. toString prints it through List.toString, which calls
     * each MenuParam's toString.
     */
    private List<MenuParam> param;

    public String getAndriodUrl() {
        return andriodUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public String getPadapi() {
        return padapi;
    }

    public List<MenuParam> getParam() {
        return param;
    }

    public String getPcUrl() {
        return pcUrl;
    }


    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAndriodUrl(String andriodUrl) {
        this.andriodUrl = andriodUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setPadapi(String padapi) {
        this.padapi = padapi;
    }

    public void setParam(List<MenuParam> param) {
        this.param = param;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "IMAssistantBottmSecondMenuBean{" +
                "title='" + title + '\'' +
                ", pcUrl='" + pcUrl + '\'' +
                ", iosUrl='" + iosUrl + '\'' +
                ", andriodUrl='" + andriodUrl + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", padapi='" + padapi + '\'' +
                ", param=" + param +
                '}';
    }
}
