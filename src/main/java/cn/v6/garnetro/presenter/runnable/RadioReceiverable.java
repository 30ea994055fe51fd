/*
 * Declares a single callback, notifyMICDataChange, that an implementer receives with no arguments.
 */
package cn.v6.garnetro.presenter.runnable;

public interface RadioReceiverable {
    void notifyMICDataChange();
}
