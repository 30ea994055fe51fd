/*
 * Constant seat-number lists, stored as strings, for each side in the two PK seating modes.
 */
package cn.v6.garnetro.widgets.radioroom;

/**
 * 电台 PK 时左右两方的麦位号，第一个麦位用来定位半屏特效。
 * 普通模式 1-4 号在左、5-8 号在右；相亲模式单号在左、双号在右
 */
public class RadioSiteHelper {

    public static final String[] normalLeft = {"1", "2", "3", "4"};

    public static final String[] normalRight = {"5", "6", "7", "8"};

    public static final String[] blindDateLeft = {"1", "3", "5", "7"};

    public static final String[] blindDateRight = {"2", "4", "6", "8"};
}
