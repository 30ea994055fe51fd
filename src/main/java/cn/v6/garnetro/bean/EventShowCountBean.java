/*
 * Pairs an event name and a login uid with an int count. The two-argument constructor takes the
 * uid from UserInfoUtils.getLoginUID() at that moment, while the three-argument one stores the
 * given uid unchanged.
 */
package cn.v6.garnetro.bean;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.io.Serializable;

public class EventShowCountBean implements Serializable {
    /**
     * 事件名称
     */
    private String eventname;
    /**
     * 用户id
     */
    private String loginUid;
    /**
     * 用户点击关闭按钮次数
     */
    private int count;

    public EventShowCountBean(String eventname, int count) {
        this.eventname = eventname;
        // Read once here, so a later change of login leaves this field as it was.
        this.loginUid = UserInfoUtils.getLoginUID();
        this.count = count;
    }

    public EventShowCountBean(String eventname, String loginUid, int count) {
        this.eventname = eventname;
        this.loginUid = loginUid;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getEventname() {
        return eventname;
    }

    public String getLoginUid() {
        return loginUid;
    }

    /**
     * 判断sp文件是否一样
     */
    public boolean isSame(String eventname) {
        //判断sp文件示例是否存储
        String nowSameName = eventname + UserInfoUtils.getLoginUID();
        // Both keys append the same current login UID, so the result is true only when the event
        // names are equal; a null name becomes the text null, so two null names match.
        String oldSameName = this.eventname + UserInfoUtils.getLoginUID();
        return TextUtils.equals(nowSameName, oldSameName);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }

    @Override
    public String toString() {
        return "EventPopSharedPreferencesBean{" +
                "eventname='" + eventname + '\'' +
                ", loginUid='" + loginUid + '\'' +
                ", count=" + count +
                '}';
    }
}
