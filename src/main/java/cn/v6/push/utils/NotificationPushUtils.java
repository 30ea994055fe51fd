/*
 * Provides helpers for system notifications. They check whether the app may post notifications,
 * build intents that open the app's notification or details settings, and post a notification
 * unless a do-not-disturb window from saved push settings covers the current time.
 * showNotification parses the push_set_json_login preference into PushSetBean entries and looks up
 * the dnd, dnd_start and dnd_end entries. It then turns the start and end strings into hour and
 * minute pairs with splitTime and checks the current time against them. On Android O and later it
 * also registers the im and im1 channels and deletes the im2 and im3 channels if present.
 */
package cn.v6.push.utils;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.v6.push.R;
import cn.v6.push.bean.PushSetBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

/**
 * 跳转消息开关设置
 */

public class NotificationPushUtils {

    /**
     * Calls onNext when notifications are enabled and onSetting otherwise; with a null listener
     * only the check runs.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void OpenNotificationSetting(Context context, OnNextLitener onNextLitener) {
        if (isNotificationEnabled(context)) {
            if (onNextLitener != null) {
                LogUtils.e("NotificationPushUtils", "onNext");
                onNextLitener.onNext();
            }
        } else {
            if (onNextLitener != null) {
                LogUtils.e("NotificationPushUtils", "onSetting");
                onNextLitener.onSetting();
            }
        }
    }


    /**
     * Returns null when no activity can handle the app details settings intent, so callers must
     * check the result before starting it.
     */
    private static Intent buildAppDetailsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if(!canResolveIntent(context, intent)) {
            return null;
        } else {
            LogUtils.e("NotificationPushUtils", "vivo defaultSetting");
            return intent;
        }
    }

    /**
     * Chooses the settings screen by API level. From 26 it opens the app notification screen with
     * the platform package extra. From 21 it uses the same action with app_package and app_uid
     * extras. Below that it opens the app details screen. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it, and null is returned when nothing resolves the intent.
     */
    public static Intent defaultNotifySet(Context context){
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.1
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!canResolveIntent(context, intent))
            return null;
        return intent;
    }

    /**
     * Only activities matching MATCH_DEFAULT_ONLY count, so the target must accept the default
     * category for the intent to be resolvable.
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        List resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolveInfo.isEmpty();
    }

    /**
     * Does nothing when the details intent cannot be resolved, so startActivity is never called
     * with an unhandled intent.
     */
    public static void gotoNotiySet(Context context) {
        Intent appDetailsIntent = buildAppDetailsIntent(context);
        if(appDetailsIntent != null) {
            context.startActivity(appDetailsIntent);
        }
    }

    /**
     * 判断通知权限是否打开
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        LogUtils.e("NotificationPushUtils", "isNotificationEnabled");
        boolean isOpened = false;
        // From KITKAT the answer comes from NotificationManagerCompat. In the other branch, any
        // exception from the reflective checkOpNoThrow lookup leaves the result false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; every other mode reads as disabled.
                isOpened = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isOpened;
    }

    public void setOnNextLitener(OnNextLitener onNextLitener) {
    }

    /**
     * Callback pair for OpenNotificationSetting; exactly one method fires per call when the
     * listener is non-null.
     */
    public interface OnNextLitener {
        void onNext();

        void onSetting();
    }


    /**
     * Posts notification id unless the saved settings put the current time inside an enabled
     * do-not-disturb window. The notification is still shown in each of these cases: settings are
     * missing or unparseable, there is no dnd entry, the dnd value is not "1", a start or end
     * entry is missing or empty, or the time falls outside the window.
     */
    public static void showNotification(int id, @NonNull Pair<String, String> msg,
                                        boolean autoCancel, @NonNull PendingIntent pendingIntent, boolean isIMTranslate) {
        List<PushSetBean> pushlist = null;
        // Set when the settings are missing or unusable; a true value lets the notification
        // through whatever isNotOnDND holds.
        boolean somethingHappenedWhenFindingSevice = false;
        String json = PreferenceUtil.getString(ContextHolder.getContext(), "push_set_json_login");
        if(TextUtils.isEmpty(json)){
            somethingHappenedWhenFindingSevice = true;
        }else{
            try {
                LogUtils.e("json", json);
                pushlist = JsonParseUtils.json2List(json, new TypeToken<List<PushSetBean>>() {
                }.getType());

            } catch (Exception e) {
                somethingHappenedWhenFindingSevice = true;
                e.printStackTrace();
            }
        }

        // contains and indexOf compare with equals, so whether this probe bean finds the dnd entry
        // depends on how PushSetBean defines equality.
        PushSetBean pushSetBean = new PushSetBean("dnd");
        boolean isNotOnDND = false;
        try {
            if (pushlist == null || !pushlist.contains(pushSetBean)) { //如果列表为空，从不设置免打扰推送之日，不用判断，直接推送
                somethingHappenedWhenFindingSevice = true;
            }

            if (!somethingHappenedWhenFindingSevice) { //获取设置成功，进入判断
                int index = pushlist.indexOf(pushSetBean); //获取免打扰的index
                if (index < 0) {
                    isNotOnDND = true; //获取失败，不在免打扰时间段，直接显示通知栏推送
                } else {
                    String valueOfDND = pushlist.get(index).getVal();
                    if (!"1".equals(valueOfDND)) { //如果免打扰未开启，不响应免打扰逻辑
                        isNotOnDND = true;
                    } else {
                        // Both bounds must be present; if either entry is absent no window can be
                        // formed and the notification is shown.
                        int dnd_start_position = pushlist.indexOf(new PushSetBean("dnd_start"));
                        int dnd_end_position = pushlist.indexOf(new PushSetBean("dnd_end"));
                        if(dnd_start_position < 0 || dnd_end_position < 0){
                            isNotOnDND = true;
                        }else{
                            String startTime = pushlist.get(dnd_start_position).getVal();
                            String endTime = pushlist.get(dnd_end_position).getVal();
                            if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
                                isNotOnDND = true; //是否读取失败服务器开始时间或者结束时间，如果失败，直接显示
                            }else{
                                // For example, start 23:00 and end 07:30 become (23,0) and (7,30),
                                // and TimeUtils.isCurrentInTimeScope decides whether now lies
                                // between them.
                                Pair<Integer, Integer> startPair = splitTime(startTime);
                                Pair<Integer, Integer> endTimePair = splitTime(endTime);
                                if(!TimeUtils.isCurrentInTimeScope(startPair.first, startPair.second, endTimePair.first, endTimePair.second)){
                                    isNotOnDND = true;
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            somethingHappenedWhenFindingSevice = false;
        }



        // Suppression needs both flags false: the settings were usable and no check above marked
        // the time as outside an enabled window. Any other combination goes on to post.
        if(!somethingHappenedWhenFindingSevice && !isNotOnDND){ //如果获取失败，视作可以推送，等于false代表不需要推送，return
            return;
        }

        String channelId = null;
        NotificationManager nm = (NotificationManager) ContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later a notification needs a registered channel: im for calls with
        // isIMTranslate set, im1 otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("im", "聊天消息", NotificationManager.IMPORTANCE_DEFAULT);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
            NotificationChannel channel2 = new NotificationChannel("im1", "系统消息", NotificationManager.IMPORTANCE_DEFAULT);
            if (nm != null) {
                nm.createNotificationChannel(channel2);
            }

            channelId = isIMTranslate ? "im" : "im1";
            // On every call, deletes any registered channel whose id is im2 or im3; other channel
            // ids are left untouched.
            List<NotificationChannel> channels = nm.getNotificationChannels();
            if (channels != null && channels.size() > 0) {
                for (int j = 0; j < channels.size(); j++) {
                    if (channels.get(j).getId().equals("im2")) {
                        nm.deleteNotificationChannel("im2");
                        continue;
                    } else if (channels.get(j).getId().equals("im3")) {
                        nm.deleteNotificationChannel("im3");
                        continue;
                    }
                }
            }
        }

        // Below O channelId stays null, and NotificationCompat.Builder ignores the channel on
        // those levels.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ContextHolder.getContext(), channelId)
                .setSmallIcon(R.drawable.icon_launcher_phone)
                .setPriority(Notification.PRIORITY_DEFAULT) //pre-Android O priority
                .setContentIntent(pendingIntent)
                .setAutoCancel(autoCancel);
        // Title and text are set only when non-empty, so a pair with an empty title produces a
        // notification showing text only.
        if (!TextUtils.isEmpty(msg.first)) {
            notificationBuilder.setContentTitle(msg.first);
        }
        if (!TextUtils.isEmpty(msg.second)) {
            notificationBuilder.setContentText(msg.second);
        }

        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        LogUtils.e("NotificationPushUtils", notificationBuilder.toString());
        if (nm != null) {
            // Posting with an id already in use replaces the earlier notification with that id.
            nm.notify(id, notificationBuilder.build());
        }

    }

    /**
     * Parses a colon-separated time into (hour, minute); null, blank or colon-free input gives
     * (0,0). For example, "08:05" splits into "08" and "05", which parseInt reads as 8 and 5.
     * Fields after the second are ignored. Empty or non-numeric parts throw, and inside
     * showNotification the surrounding try catches the exception.
     */
    public static Pair<Integer, Integer> splitTime(@Nullable String time){
        if(time == null || StringsKt.isBlank(time)){
            return new Pair<>(0, 0);
        }
        List<String> startList = Arrays.asList(time.split(":"));
        if(startList.size() >= 2){
            String hour = startList.get(0);
            String min = startList.get(1);
            LogUtils.e("NotificationPushUtils",hour + "---" + min);
            if(hour.charAt(0) == '0'){
                StringsKt.removePrefix(hour, "0");
            }
            if(min.charAt(0) == '0'){
                StringsKt.removePrefix(min, "0");
            }
            Integer hourInt = Integer.parseInt(hour);
            Integer minInt = Integer.parseInt(min);
            return new Pair<>(hourInt, minInt);
        }
        return new Pair<>(0, 0);
    }
}
