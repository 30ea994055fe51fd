/*
 * Wraps a popup-related socket message: a type ID string and an ActivitiesPopResetBean payload,
 * both filled through setters, with a toString for logging.
 */
package cn.v6.garnetro.ads.event.bean;

import cn.v6.garnetro.v6library.bean.ActivitiesPopResetBean;

import java.io.Serializable;

public class SocketPopActivitiesBean implements Serializable{

    private String typeID;

    private ActivitiesPopResetBean content;

    public ActivitiesPopResetBean getContent() {
        return content;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setContent(ActivitiesPopResetBean content) {
        this.content = content;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    @Override
    public String toString() {
        return "SocketPopActivitiesBean{" +
                "typeID='" + typeID + '\'' +
                ", content=" + content +
                '}';
    }
}
