package cn.v6.garnetro.ads.event.bean;

import java.io.Serializable;

/**
 * 320 / 322 socket message: a typeID and the popup / chartlet config as its content.
 */
public class SocketActivitiesBean implements Serializable {

    private String typeID;

    private GetActivitiesBean.PopChtBean content;

    public GetActivitiesBean.PopChtBean getContent() {
        return content;
    }
}
