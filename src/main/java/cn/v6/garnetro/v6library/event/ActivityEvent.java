/*
 * Event that carries one optional payload of any type, plus string constants naming
 * activity-related events. The constants are not read inside this class.
 */
package cn.v6.garnetro.v6library.event;

public class ActivityEvent {

    public static final String APP_EXIT = "app_exit";
    public static final String ACTIVITY_CONFIRM_SHOW = "activity_confirm_show";
    public static final String ACTIVITY_CONFIRM_FINISH = "activity_confirm_finish";
    public static final String ACTIVITY_VCHAT_USER_FINISH = "activity_vchat_user_finish";
    public static final String ACTIVITY_ROOM = "activity_room";
    public static final String ACTIVITY_IM = "activity_im";
    public static final String ACTIVITY_PASSWORD = "activity_password";
    public static final String ACTIVITY_REFRESH_CURRENT = "activity_refresh_current";

    /**
     * Stays null when the no-argument constructor is used.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public ActivityEvent(Object data) {
        this.data = data;
    }

    public ActivityEvent() {
    }
}
