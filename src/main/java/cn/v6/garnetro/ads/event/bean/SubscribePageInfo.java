/*
 * Describes a page that subscribes to activities: its class, the element types it can show, its
 * page kind, and its user and room type. The rule classes read page type, user type and room type
 * to filter config items. It also keeps a per-page list of popup event names already shown once,
 * with check, add and clear operations. The shorter constructors default userType and roomType to
 * 0.
 */
package cn.v6.garnetro.ads.event.bean;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;

import java.io.Serializable;
import java.util.ArrayList;

public class SubscribePageInfo implements Serializable{
    private Class<?> pageClass;
    private ActivitiesElementType[] showType;
    private ActivitiesPageType pageType;
    /** 用户角色： 0 游客，1用户，2主播*/
    private int userType;
    /** 房间类型 ： 1 视频房 ，2 语音房，3 视频直播，4 活动房，5 家族房*/
    private int roomType;
    /**
     * Names of popups already shown once on this page. add does no duplicate check, so the same
     * name can appear more than once, and contains compares by String equals.
     */
    private ArrayList<String> hasShowPopOnceList;

    /**
     * Both userType and roomType become 0; the rules treat user type 0 as matching any role.
     */
    public SubscribePageInfo(Class<?> pageClass, ActivitiesElementType[] showType, ActivitiesPageType pageType) {
        this(pageClass, showType, pageType, 0, 0);
    }

    /**
     * userType is 0 here, so role filtering in the rules passes for every role.
     */
    public SubscribePageInfo(Class<?> pageClass, ActivitiesElementType[] showType, ActivitiesPageType pageType, int roomType) {
        this(pageClass, showType, pageType, 0, roomType);
    }

    public SubscribePageInfo(Class<?> pageClass, ActivitiesElementType[] showType, ActivitiesPageType pageType, int userType, int roomType){
        this.showType = showType;
        this.pageType = pageType;
        this.userType = userType;
        this.roomType = roomType;
        this.pageClass = pageClass;
        hasShowPopOnceList = new ArrayList<>();
    }

    public Class<?> getPageClass() {
        return pageClass;
    }

    public ActivitiesElementType[] getShowType() {
        return showType;
    }

    public ActivitiesPageType getPageType() {
        return pageType;
    }

    public int getUserType() {
        return userType;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Linear scan of the array given at construction, comparing enum constants by identity;
     * showType must be non-null or the loop throws.
     */
    public boolean hasShowType(ActivitiesElementType showType){
        for(ActivitiesElementType canShowType : this.showType){
            if(showType == canShowType)
                return true;
        }
        return false;
    }

    public boolean isOncePopHasShow(String eventName){
        return hasShowPopOnceList.contains(eventName);
    }

    public void addHasShowOncePop(String eventName){
        hasShowPopOnceList.add(eventName);
    }

    public void clearHasShowOncePop(){
        hasShowPopOnceList.clear();
    }

    @NonNull
    @Override
    public String toString() {
        return SubscribePageInfo.class.getSimpleName() + "{" +
                "showType : " + showType + ", " +
                "pageType : " + pageType+ ", " +
                "userType : " + userType + ", " +
                "roomType : " + roomType + ", " +
                "pageClass : " + pageClass +
                "}";
    }
}
