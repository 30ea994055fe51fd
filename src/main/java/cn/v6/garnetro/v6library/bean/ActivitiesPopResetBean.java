/*
 * Holds one pop-up configuration record: event name, show flag, jump URL, pop type, countdown,
 * init event, a per-client visibility map and per-key string lists for channel and app name. All
 * values are set and read through plain accessors, with no checks or conversion, so callers parse
 * the string fields themselves. For Gson, the @SerializedName mapping binds the JSON key
 * "app_name" to appName; the other fields are matched by their own names. The class is
 * Serializable with a fixed version id, and toString prints every field for logging.
 */
package cn.v6.garnetro.v6library.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivitiesPopResetBean implements Serializable {

    /**
     * Public constant "3" that callers can use for the Android client; the class itself does no
     * lookup in the client map.
     */
    public static final String client_android = "3";
    /**
     * A fixed id keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    //    "eventname"://事件名
    //            "show"://是否显示弹窗
    //            "url"://跳转地址
    //            "popType"://弹窗类型
    //            "show_tm"://倒计时时间
    //            "initPopEvent"://初始化弹窗事件
    //            "client"://不同客户端是否可见
    //            "channel"
    //            "app_name"
    private String eventname;
    /**
     * The show flag, popType and show_tm are kept as raw strings; no parsing or range check
     * happens here.
     */
    private String show;
    private String url;
    private String popType;
    private String show_tm;
    private String initPopEvent;
    /**
     * Maps each client key to a visibility string; null until set or deserialized.
     */
    private Map<String, String> client;
    /**
     * Each key maps to a list of strings; the lists are stored by reference, as given.
     */
    private HashMap<String, ArrayList<String>> channel;
    /**
     * Needed because the JSON key "app_name" differs from the field name; without it Gson would
     * leave appName null.
     */
    @SerializedName("app_name")
    private HashMap<String, ArrayList<String>> appName;


    /**
     * Returns the stored map itself, so changes made through it also change this bean.
     */
    public HashMap<String, ArrayList<String>> getAppName() {
        return appName;
    }

    public void setAppName(HashMap<String, ArrayList<String>> appName) {
        this.appName = appName;
    }

    public HashMap<String, ArrayList<String>> getChannel() {
        return channel;
    }

    public void setChannel(HashMap<String, ArrayList<String>> channel) {
        this.channel = channel;
    }

    public Map<String, String> getClient() {
        return client;
    }

    public void setClient(Map<String, String> client) {
        this.client = client;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getInitPopEvent() {
        return initPopEvent;
    }

    public void setInitPopEvent(String initPopEvent) {
        this.initPopEvent = initPopEvent;
    }

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getShow_tm() {
        return show_tm;
    }

    public void setShow_tm(String show_tm) {
        this.show_tm = show_tm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as "null"; the maps print through their own toString.
        return "ActivitiesPopResetBean : {" +
                "eventName : " + eventname +
                " , show : " + show +
                " , url : " + url +
                " , popType : " + popType +
                " , show_tm : " + show_tm +
                " , initPopEvent : " + initPopEvent +
                " , client : " + client +
                " , channel : " + channel +
                " , appName : " + appName +
                "}";
    }
}
