/*
 * Reads page annotations from a class by reflection and turns them into plain values for the ads
 * event code: a pause type as an int, and a SubscribePageInfo built from the show-page settings.
 */
package cn.v6.garnetro.ads.event.annotation;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;

public final class SubscribeAnnProcessor {

    /**
     * 读取页面的暂停注解配置，未配置时返回 0
     *
     * @param clazz clazz
     */
    public static int proceedActivitiesPause(Class<? extends Activity> clazz) {
        if (clazz.isAnnotationPresent(NeedPausedActivity.class)) {
            NeedPausedActivity annotation = clazz.getAnnotation(NeedPausedActivity.class);
            if (annotation != null) {
                return annotation.type();
            }
        }
        return 0;
    }

    public static SubscribePageInfo proceedActivitiesShow(@NonNull Class clazz) {
        // Stays null when the class has no ActivitiesShowPage annotation, so callers must
        // null-check the result.
        SubscribePageInfo subscribePageInfo = null;
        if (clazz.isAnnotationPresent(ActivitiesShowPage.class)) {
            ActivitiesShowPage page = (ActivitiesShowPage) clazz.getAnnotation(ActivitiesShowPage.class);
            if (page != null) {
                // The annotated class itself is stored together with the four annotation values
                // subscribeType, page, userType and roomType.
                subscribePageInfo = new SubscribePageInfo(clazz, page.subscribeType(), page.page(), page.userType(), page.roomType());
            }
        }
        return subscribePageInfo;
    }
}
