/*
 * Generic callback that asks the implementer to show a popup for a value.
 */
package cn.v6.garnetro.listener;

public interface PopupListener<T>{

    void showPopup(T pT);
}
