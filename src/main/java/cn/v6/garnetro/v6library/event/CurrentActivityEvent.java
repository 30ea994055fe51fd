/*
 * Event that carries the Activity currently in front, with a string constant naming that event.
 */
package cn.v6.garnetro.v6library.event;

import android.app.Activity;

/**
 * 说明：当前Activity
 */
public class CurrentActivityEvent {
    public static final String CURRENTACTIVITYEVENT = "CurrentActivity";
    private Activity activity;

    public CurrentActivityEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
