/*
 * Message for a grab-gift event. It adds an event id, a prop id, a state string and a nested
 * GrabGiftInfoBean to the fields inherited from MessageBean.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class GrabGiftEventBean extends MessageBean {
    /**
     * Fixed serialVersionUID; changing it makes earlier serialized forms of this class unreadable.
     */
    private static final long serialVersionUID = 7894165156L;
    private String eventId;
    private String propId;
    private String state;
    /**
     * May be null, in which case toString prints info=null.
     */
    private GrabGiftInfoBean info;

    public String getEventId() {
        return eventId;
    }

    public GrabGiftInfoBean getInfo() {
        return info;
    }

    public String getPropId() {
        return propId;
    }

    public String getState() {
        return state;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setInfo(GrabGiftInfoBean info) {
        this.info = info;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "GrabGiftEventBean{" +
                "eventId='" + eventId + '\'' +
                ", propId='" + propId + '\'' +
                ", state='" + state + '\'' +
                ", info=" + info +
                '}';
    }
}
