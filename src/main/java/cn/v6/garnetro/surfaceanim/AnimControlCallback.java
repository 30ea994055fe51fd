/*
 * AnimViewControl asks this before turning incoming data into scenes.
 */
package cn.v6.garnetro.surfaceanim;

/**
 * 动画是否可以显示，返回false时场景不再加入
 */
public interface AnimControlCallback {

    boolean isShowAnim();
}
