/*
 * Event holding a WelcomeBean for an entry activity, exposed as a public field.
 */
package cn.v6.garnetro.v6library.event;

import cn.v6.garnetro.v6library.bean.WelcomeBean;

/**
 * 说明：进场活动Event
 */
public class EnterEvent {
    public WelcomeBean welcome;

    public EnterEvent(WelcomeBean welcome) {
        this.welcome = welcome;
    }
}
