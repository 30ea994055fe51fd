/*
 * Carries a status code fixed at construction, whose defined values are CHANGE_INTRO and
 * CHANGE_FINISH. It also holds an optional intro and title set afterwards through setters, both
 * null until set.
 */
package cn.v6.garnetro.event;

/**
 * 电台房直播简介变化后的event
 */

public class RadioIntroChangedEvent {
    /** 电台简介信息修改 */
    public static final int CHANGE_INTRO = 0;
    /** 电台简介修改完成 */
    public static final int CHANGE_FINISH = 1;

    /** 直播简介 */
    private String intro;

    /** 直播标题 */
    private String title;

    /**
     * No check limits this to the two constants; any int is stored as given.
     */
    private int currentStatus;

    public RadioIntroChangedEvent(int currentStatus){
        this.currentStatus = currentStatus;
    }

    public int getCurrentStatus(){
        return currentStatus;
    }

    public String getIntro() {
        return intro;
    }

    public String getTitle() {
        return title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
