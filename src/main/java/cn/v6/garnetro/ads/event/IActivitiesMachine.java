/*
 * Actions and state selection for one activity bean's state machine. The flag constants pick the
 * state objects used by setState and getState.
 */
package cn.v6.garnetro.ads.event;

import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.state.IActivitiesState;

import java.io.Serializable;

public interface IActivitiesMachine extends Serializable {

    /**
     * Flag 0 stands for whatever state is current rather than one fixed state.
     */
    int CURRENT_STATE_FLAG = 0;
    int CREATED_STATE_FLAG = 1;
    int PREPARED_STATE_FLAG = 2;
    int DISPLAYED_STATE_FLAG = 3;
    int DISMISSED_STATE_FLAG = 4;
    int STOPPED_STATE_FLAG = 5;
    int NEXT_SHOW_STATE_FLAG = 6;
    int DESTROYED_STATE_FLAG = 7;


    void create();

    void prepare();

    void nextShow();

    void delayDismiss();

    void display();

    void pause();

    void resume();

    void stop();

    void update();

    void destroy();

    void recycle();

    boolean cancel(boolean isNow);

    void executeEvent(ActivitiesBean event);

    ActivitiesBean getEvent();

    void setState(int flag);

    IActivitiesState getState(int flag);

    boolean isDisplayState();

}
