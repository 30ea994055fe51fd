/*
 * Plain mutable holder of one uid string with a getter and a setter; it does not extend BaseEvent.
 */
package cn.v6.multivideo.event;

/***
 * usercard发送点击事件
 */
public class UserInfoEvent {

    private String uid;

    public UserInfoEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
