/*
 * Hooks an egg-smashing popup exposes for showing, hiding, egg and icon clicks, dismissal and
 * teardown through destroy.
 */
package cn.v6.garnetro.listener;

/**
 *砸蛋公共事件接口
 */

public interface SmashEggInterface {
    /**
     * 砸蛋大盒子弹出
     */
    void show();
    /**
     * 大盒子关闭
     */
    void hide();
    /**
     * 在拖拽过程中自动点击彩蛋
     */
    void onEggClick();
    /**
     * 点击彩蛋大盒子
     */
    void onSmallIconClick();
    /**
     * 点击这个弹窗的关闭按钮或者ondismiss时调用
     */
    void onDismissClick();

    void destroy();
}
