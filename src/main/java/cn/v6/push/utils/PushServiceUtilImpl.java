/*
 * Router service at /pushservice/notify_util that hands notification checks, settings navigation
 * and display straight to NotificationPushUtils, holding no state of its own.
 */
package cn.v6.push.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.v6router.service.PushServiceUtil;

@Route(path = "/pushservice/notify_util")
public class PushServiceUtilImpl implements PushServiceUtil {


    /**
     * Needs no setup; the other methods work without calling it.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    @RequiresApi(api = 19)
    public boolean isNotificationEnabled(Context context) {
        return NotificationPushUtils.isNotificationEnabled(context);
    }

    @Override
    public void gotoNotiySet(Context context) {
        NotificationPushUtils.gotoNotiySet(context);
    }

    @Override
    public void showNotification(int id, @NonNull Pair<String, String> pushId, boolean onGoing, @NonNull PendingIntent pendingIntent, boolean isCancle) {
        // All arguments pass through unchanged, including the ongoing and cancel flags.
        NotificationPushUtils.showNotification(id, pushId, onGoing, pendingIntent, isCancle);
    }
}
