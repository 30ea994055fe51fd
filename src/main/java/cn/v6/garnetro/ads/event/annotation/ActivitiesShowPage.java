/*
 * Runtime-retained annotation placed on classes, so it can be read by reflection on the page
 * class. page and subscribeType must be given; userType and roomType fall back to 0.
 */
package cn.v6.garnetro.ads.event.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记可展示活动的页面，运行时由 SubscribeAnnProcessor 读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivitiesShowPage {

    ActivitiesPageType page();

    ActivitiesElementType[] subscribeType();

    int userType() default 0;

    int roomType() default 0;
}
