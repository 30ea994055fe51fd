package cn.v6.garnetro.animation.entrance;

/**
 * 进场动画的类型
 */

public class EnterType {

    /**
     * 神榜
     */
    public static final int GOD_GLORY = 1;

    /**
     * 天使榜样式一
     */
    public static final int ANGEL = 2;

    /**
     * 天使榜样式二
     */
    public static final int ANGEL_BIG = 3;
}
