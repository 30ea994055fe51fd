/*
 * Serializable bean with eventpic, id and a hide flag. hide starts false and setHide can only turn
 * it on, so an instance once marked hidden stays hidden.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class BottomInfoBean implements Serializable {
    private String eventpic;
    private String id;
    private boolean hide;

    public String getEventpic() {
        return eventpic;
    }

    public void setEventpic(String eventpic) {
        this.eventpic = eventpic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHide() {
        return hide;
    }

    /**
     * 标记为隐藏：没有底部浮层可显示
     */
    public void setHide() {
        this.hide = true;
    }
}
