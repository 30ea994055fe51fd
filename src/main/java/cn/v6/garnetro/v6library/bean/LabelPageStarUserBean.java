/*
 * Serializable user entry that carries picuser, rid and uid strings plus an attached list of
 * EventBean objects.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class LabelPageStarUserBean implements Serializable {

    private String picuser;
    private String rid;
    private String uid;
    private List<EventBean> eventBeans;

    public String getPicuser() {
        return picuser;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public List<EventBean> getEventBeans() {
        return eventBeans;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes the caller makes to that
     * list show here.
     */
    public void setEventBeans(List<EventBean> eventBeans) {
        this.eventBeans = eventBeans;
    }
}
