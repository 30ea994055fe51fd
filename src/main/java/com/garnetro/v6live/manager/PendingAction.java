/*
 * Pairs an action code, ACTION_PUBLISH or ACTION_PLAY, with a string parameter; ActionTask uses
 * the parameter as the stream key for play.
 */
package com.garnetro.v6live.manager;

public final class PendingAction {
    public static final int ACTION_PUBLISH = 0;
    public static final int ACTION_PLAY = 1;
    public int action;
    public String param;

    public PendingAction(int action, String param) {
        this.action = action;
        this.param = param;
    }
}
