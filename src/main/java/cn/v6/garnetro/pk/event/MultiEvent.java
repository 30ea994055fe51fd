/*
 * Event object posted on the event bus: the flag, normally one of the constants below, tells
 * receivers what to do, and an optional uid travels with it; both getters return an empty string
 * in place of null.
 */
package cn.v6.garnetro.pk.event;

import com.common.bus.BaseEvent;

/**
 * <p>Title: MultiEvent</p>
 * <p>Description: EventBus 事件 </p>
 */
public class MultiEvent extends BaseEvent {

    public static final String UPDATE_LOCATION = "location";
    public static final String SHOW_USER_INFO = "userInfo";
    public static final String SHOW_GIFT = "showGift"; // 显示礼物面板
    public static final String CLOSE_VIEW = "close_view";

    private String flag;
    private String uid;

    public MultiEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag == null? "" : flag;
    }

    public String getUid() {
        return uid == null? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
