/*
 * The two kinds of activity element a page can subscribe to: POPUP and CHARTLET.
 */
package cn.v6.garnetro.ads.event.annotation;

/**
 * 活动展示元素类型：弹窗或挂件
 */
public enum ActivitiesElementType {
    POPUP,
    CHARTLET
}
