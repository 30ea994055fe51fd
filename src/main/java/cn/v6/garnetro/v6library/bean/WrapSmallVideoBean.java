/*
 * Serializable item that may hold a small video, a single event, a list of events and an int type,
 * all filled through setters after construction. Nothing here ties the type value to which fields
 * are set.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class WrapSmallVideoBean implements Serializable {

    /**
     * Defaults to 0 until setType is called.
     */
    private int type;
    private List<VideoEventBean> eventBeanList;
    private SmallVideoBean smallVideoBean;
    private VideoEventBean eventBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<VideoEventBean> getEventBeanList() {
        return eventBeanList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show here.
     */
    public void setEventBeanList(List<VideoEventBean> eventBeanList) {
        this.eventBeanList = eventBeanList;
    }

    public SmallVideoBean getSmallVideoBean() {
        return smallVideoBean;
    }

    public void setSmallVideoBean(SmallVideoBean smallVideoBean) {
        this.smallVideoBean = smallVideoBean;
    }

    public VideoEventBean getEventBean() {
        return eventBean;
    }

    public void setEventBean(VideoEventBean eventBean) {
        this.eventBean = eventBean;
    }
}
