/*
 * Declares a router provider for notifications: checking whether they are enabled, opening
 * notification settings, and posting one.
 */
package cn.v6.garnetro.v6library.v6router.service;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import cn.v6.router.facade.template.IProvider;

public interface PushServiceUtil extends IProvider {

    boolean isNotificationEnabled(Context context);

    void gotoNotiySet(Context context);

    void showNotification(int notifyId, @NonNull Pair<String, String> pair, boolean isImPush, @NonNull PendingIntent pendingIntent,boolean isImVisitor);
}
