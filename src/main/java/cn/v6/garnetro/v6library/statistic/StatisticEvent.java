/*
 * Holds six short action names, such as in, load and click, as string constants for labelling
 * kinds of event.
 */
package cn.v6.garnetro.v6library.statistic;

/**
 * 流数据事件统计
 */
public class StatisticEvent {

    public static final String IN = "in";
    public static final String LOAD = "load";
    public static final String SHOWLIST = "showlist";
    public static final String SHOWBTN = "showbtn";
    public static final String LOOP = "loop";
    public static final String CLICK = "click";

}
