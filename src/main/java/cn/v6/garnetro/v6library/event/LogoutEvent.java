/*
 * Event with an optional uid. The uid stays null when the no-argument constructor is used.
 */
package cn.v6.garnetro.v6library.event;

public class LogoutEvent {

    public LogoutEvent() {
    }

    public String uid;

    public LogoutEvent(String uid){
        this.uid = uid;
    }
}
