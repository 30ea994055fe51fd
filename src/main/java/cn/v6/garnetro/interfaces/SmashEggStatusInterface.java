/*
 * Controls a small icon: init, show after a given delay, and hide.
 */
package cn.v6.garnetro.interfaces;

public interface SmashEggStatusInterface {
    void init();

    void showSmallIcon(long delayTime);

    void hideSmallIcon();
}
