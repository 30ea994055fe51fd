/*
 * Holds one popup activity built from a config item and one chosen entry of its condition list. It
 * carries the schedule (start and end times, delay, show and step times), the daily cap, the
 * target role and room templates, and the page class it belongs to. The constructor parses the
 * item's string fields into numbers and takes timing and targeting from the condition at the given
 * index; ActivitiesPopRule creates one bean for each matched condition. Runtime state (next delay,
 * countdown left, validity) changes through setters, and update copies every field from a fresh
 * bean so an existing instance can be refreshed in place.
 */
package cn.v6.garnetro.ads.event.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;

import java.io.Serializable;
import java.util.ArrayList;

public class PopupActivitiesBean extends ActivitiesBean implements Serializable{
    private String eventName;
    private long startTime, endTime;
    private String url;
    /**弹出类型*/
    private String popType;
    /**每天最大弹出次数*/
    private int dailyTimes;
    /**
     * Taken from the chosen condition; each stays 0 when the index is out of range or that
     * condition is null.
     */
    private long delayTime, showTime, stepTime;
    /**触发角色：all、user 用户、anchor 主播*/
    private String role;
    /**
     * Room template names from the chosen condition; null under the same conditions as the times
     * above.
     */
    private ArrayList<String> tpltype;
    /**数据来源*/
    @ChartletActivitiesBean.DataSource private String dataSource;
    private Class<?> pageClass;
    /**
     * Runtime values written by callers through the setters; the constructor never sets them, so
     * both start at 0.
     */
    private long nextDelayTime;
    private long countDownLeftTime;
    /**
     * Starts true; invalid() clears it, and only update can set it back by copying another bean's
     * flag.
     */
    private boolean isValid = true;

    /**解析config*/
    public PopupActivitiesBean(@ChartletActivitiesBean.DataSource String dataSource, Class<?> targetActivity, GetActivitiesBean.PopupItem item, int index){
        this.eventName = item.getEventname() ;
        // Long.parseLong throws NumberFormatException for a null or non-numeric stm or etm, and
        // the exception leaves the constructor.
        startTime = Long.parseLong(item.getStm());
        endTime = Long.parseLong(item.getEtm());
        url = item.getUrl();
        popType = item.getPoptype();
        // Integer.parseInt applies the same rule to the daily count.
        dailyTimes = Integer.parseInt(item.getDayliy_times());
        this.pageClass = targetActivity;
        this.dataSource = dataSource;
        // Bounds guard: with a condition list of size 2, index 2 skips this block, leaving the
        // times at 0 and role and tpltype null.
        if (item.getCon() != null && index >= 0 && index < item.getCon().size()){
            GetActivitiesBean.Condition context = item.getCon().get(index);
            if(context != null){
                delayTime = Long.parseLong(context.getDelay_tm());
                showTime = Long.parseLong(context.getShow_tm());
                stepTime = Long.parseLong(context.getStep_tm());
                role = context.getRole();
                tpltype = context.getTpltype();
            }
        }
    }

    @Override
    public ActivitiesElementType getType() {
        return ActivitiesElementType.POPUP;
    }

    @Override
    public void invalid() {
        isValid = false;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }
    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public int getDailyTimes() {
        return dailyTimes;
    }

    @Override
    public long getDelayTime() {
        return delayTime;
    }

    @Override
    public long getShowTime() {
        return showTime;
    }

    @Override
    public long getStepTime() {
        return stepTime;
    }

    public String getPopType() {
        return popType;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public Class<?> getPageClass() {
        return pageClass;
    }

    @Override
    public long getNextDelayTime() {
        return nextDelayTime;
    }

    @Override
    public long getCountDownLeftTime() {
        return countDownLeftTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setStepTime(long stepTime) {
        this.stepTime = stepTime;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public void setDailyTimes(int dailyTimes) {
        this.dailyTimes = dailyTimes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void setNextDelayTime(long nextDelayTime) {
        this.nextDelayTime = nextDelayTime;
    }

    @Override
    public void setCountDownLeftTime(long countDownLeftTime) {
        this.countDownLeftTime = countDownLeftTime;
    }

    /**
     * Overwrites every field, including the runtime timers and the validity flag, so a refresh
     * also replaces any countdown held by this instance.
     */
    public void update(PopupActivitiesBean newData){
        eventName = newData.eventName;
        startTime = newData.startTime;
        endTime = newData.endTime;
        url = newData.url;
        popType = newData.popType;
        dailyTimes = newData.dailyTimes;
        showTime = newData.showTime;
        stepTime = newData.stepTime;
        role = newData.role;
        tpltype = newData.tpltype;
        pageClass = newData.pageClass;
        dataSource = newData.dataSource;
        nextDelayTime = newData.nextDelayTime;
        delayTime = newData.delayTime;
        countDownLeftTime = newData.countDownLeftTime;
        isValid = newData.isValid;
    }

    @Override
    public int compareTo(ActivitiesBean o) {
        return 0;
    }

    /**
     * The exact class check means a subclass instance never equals a PopupActivitiesBean. Page
     * class, data source, next delay and countdown are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        boolean isEquals = false;
        if(obj != null){
            Class objClazz = obj.getClass();
            if(PopupActivitiesBean.class == objClazz){
                PopupActivitiesBean activitiesBean = (PopupActivitiesBean)obj;
                // TextUtils.equals treats two null strings as equal; tpltype gets the same null
                // handling by hand at the end.
                isEquals = startTime == activitiesBean.startTime
                        && endTime == activitiesBean.endTime
                        && dailyTimes == activitiesBean.dailyTimes
                        && delayTime == activitiesBean.delayTime
                        && showTime == activitiesBean.showTime
                        && stepTime == activitiesBean.stepTime
                        && isValid == activitiesBean.isValid
                        && TextUtils.equals(eventName, activitiesBean.eventName)
                        && TextUtils.equals(url, activitiesBean.url)
                        && TextUtils.equals(popType, activitiesBean.popType)
                        && TextUtils.equals(role, activitiesBean.role)
                        && (tpltype == null ? activitiesBean.tpltype == null : tpltype.equals(activitiesBean.tpltype));
            }
        }
        return isEquals;
    }

    @NonNull
    @Override
    public String toString() {
        // Debug text; nextDelayTime and countDownLeftTime are left out.
        return "PopupActivitiesBean:{" +
                "type : " + getType() +
                ", eventName : " + eventName +
                ", startTime : " + startTime +
                ", endTime : " + endTime +
                ", url : " + url +
                ", dailyTimes : " + dailyTimes +
                ", delayTime : " + delayTime +
                ", showTime : " + showTime +
                ", stepTime : " + stepTime +
                ", popType : " + popType +
                ", role : " + role +
                ", tpltype : " + tpltype +
                ", pageClass : " + pageClass +
                ", dataSource : " + dataSource +
                ", isValid : " + isValid +
                "}";
    }
}
