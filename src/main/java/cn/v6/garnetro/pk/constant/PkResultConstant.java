package cn.v6.garnetro.pk.constant;

/**
 * pk结果常量
 */
public class PkResultConstant {
    /**
     * Numbering starts at 1, so an unset int field (0) matches none of these results.
     */
    public static final int WIN = 1;//胜
    public static final int LOSE = 2;//负
    public static final int EQUAL = 3;//平局
}
