/*
 * Lists the three page kinds: index, room, and any other page.
 */
package cn.v6.garnetro.ads.event.annotation;

/**
 * 页面类型枚举
 *
 */
public enum ActivitiesPageType {

    INDEX,
    ROOM,
    OTHER
}
