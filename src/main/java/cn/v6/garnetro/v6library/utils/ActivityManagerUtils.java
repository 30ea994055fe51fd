/*
 * Tracks app foreground state and a few activity flags through a lifecycle callback, and offers
 * queries against the system ActivityManager. ActivityLife, once registered for Application
 * activity callbacks, raises and lowers the static counter startedActivityCount when countable
 * activities start and stop, and posts foreground and background events when the count crosses
 * zero; isAppForeground reads that counter. It also flips entries in specialAcitivyShowMap when
 * two room activities are created and destroyed. The other static methods query tasks, processes,
 * services or a stored flag, independent of that state.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.collection.ArrayMap;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 监听app的所有Activity的生命周期，管理栈中Activity
 */

public class ActivityManagerUtils {

    private static final String logTag = "ActivityManagerUtils";

    /**
     * 记录特殊activity的展示状态
     */
    public static ArrayMap<String, Boolean> specialAcitivyShowMap = new ArrayMap<>(3);

    /**
     * 已启动且被计数的activity的个数
     */
    private static int startedActivityCount = 0;

    /**
     * 获取栈顶的activity名字
     *
     * @return
     */
    public static String getTopActivity() {

        // Asks the system for at most one running task and returns the short class name of its top
        // activity, or null when the list is null or empty.
        ActivityManager manager = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (null != runningTaskInfos && runningTaskInfos.size() != 0) {
            String className = runningTaskInfos.get(0).topActivity.getShortClassName();
            return className;
        }

        return null;
    }

    /**
     * 获取栈顶的应用包名
     *
     * @return
     */
    public static String getTopPackageName(Activity activity) {

        // Same single-task query as getTopActivity, but yields the top activity's package name and
        // falls back to an empty string instead of null.
        ActivityManager manager = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (null != runningTaskInfos && runningTaskInfos.size() != 0) {
            String packageName = runningTaskInfos.get(0).topActivity.getPackageName();
            return packageName;
        }

        return "";
    }

    /**
     * 判断app是否存在，用于是否清空app内存数据SharedPreferencesUtils;
     *
     * @return
     */
    public static boolean isAppExist() {
        // Reads the stored AppRunning flag with false as the default; the null check makes a
        // missing or null value count as false instead of throwing on unboxing.
        Boolean appRunning = (Boolean) SharedPreferencesUtils.get("AppRunning", false);
        return null != appRunning ? appRunning : false;
    }

    /**
     * 判断应用是否处于活跃状态
     *
     * @return
     */
    public static boolean isAppForeground() {
        // True while at least one countable activity is between onActivityStarted and
        // onActivityStopped; Splash, Bridge and Push activities never count.
        return startedActivityCount > 0;
    }

    /**
     * 判断进程是否在运行
     *
     * @return
     */
    public static boolean isProessRunning(String processName) {
        boolean isRunning = false;

        //1.获取activity管理者对象, 可以获取到当前所有的正在运行的app
        ActivityManager am = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);

        //2.获取运行的app的具体信息  任务栈 进程
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        // Compares process names exactly and keeps scanning after a match, so the result is true
        // if any running process carries the given name.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.processName.equals(processName)) {
                isRunning = true;
            }
        }

        return isRunning;
    }

    /**
     * 判断服务是否运行
     *
     * @param serviceName
     * @return
     */
    public static boolean isServiceWorked(String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) ContextHolder.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 running services and matches the fully qualified class name of each
        // service component, stopping at the first match after logging it.
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(100);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(
                    serviceName)) {
                LogUtils.d("AlertService", "ActivityManagerUtils.isServiceWorked0000---"
                        + runningService.get(i).service.getClassName());
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    /**
     * 监听app的所有Activity的生命周期，管理栈中Activity
     */
    public static class ActivityLife implements Application.ActivityLifecycleCallbacks {

        /**
         * 判断该activity是否参与计数
         *
         * @param activity
         * @return
         */
        private boolean isCountableActivity(Activity activity) {
            // Excluded activities are matched by simple class name only, so a class with one of
            // these names in any package is skipped; the list is rebuilt on each call.
            List<String> disableActivityList = new LinkedList<>();
            disableActivityList.add("SplashActivity");
            disableActivityList.add("BridgeActivity");
            disableActivityList.add("PushActivity");//消息弹出页

            for (String shortClassName : disableActivityList) {
                if (shortClassName.equals(activity.getClass().getSimpleName())) {
                    return false;
                }
            }

            return true;
        }


        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Log.e(logTag, "onActivityStarted " + activity.getClass().getSimpleName());
            String shortClassName = activity.getClass().getSimpleName();
            // Marks the activity as shown from creation until onActivityDestroyed sets it false; a
            // key stays absent until its activity is first created.
            if ("RoomActivity".equals(shortClassName)) {
                ActivityManagerUtils.specialAcitivyShowMap.put(shortClassName, true);

            }

            if ("VideoLoveActivity".equals(shortClassName)) {
                ActivityManagerUtils.specialAcitivyShowMap.put(shortClassName, true);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.e(logTag, "onActivityDestroyed" + activity.getClass().getSimpleName());

            String shortClassName = activity.getClass().getSimpleName();
            if ("RoomActivity".equals(shortClassName)) {
                ActivityManagerUtils.specialAcitivyShowMap.put(shortClassName, false);
            }
            if ("VideoLoveActivity".equals(shortClassName)) {
                ActivityManagerUtils.specialAcitivyShowMap.put(shortClassName, false);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.e(logTag, "onActivityPaused " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.e(logTag, "onActivityResumed " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Log.e(logTag, "onActivitySaveInstanceState" + activity.getClass().getSimpleName());

        }

        /**
         * 可判定app的生命周期处于前台
         *
         * @param activity
         */
        @Override
        public void onActivityStarted(Activity activity) {
            Log.e(logTag, "onActivityStarted " + activity.getClass().getSimpleName());

            //判断该activity是否参与计数
            if (isCountableActivity(activity)) {

                // Comparing foreground state before and after the increment makes the event fire
                // only on the 0 to 1 transition. Starting the first activity from count 0 posts
                // ToAppForegroundEvent, while a second start taking the count from 1 to 2 does
                // not. Android starts the next activity before stopping the previous one, so
                // switching screens inside the app keeps the count above zero.
                boolean wasAppForegroundBeforeStart = isAppForeground();
                startedActivityCount++;
                boolean isAppForegroundAfterStart = isAppForeground();
                //之前是后台，现在是前台的话，发送切换到前台信号
                if (isAppForegroundAfterStart && !wasAppForegroundBeforeStart) {
                    Log.e(logTag, "ToAppForegroundEvent " + activity.getClass().getName());

                    EventManager.getDefault().nodifyObservers(new ToAppForegroundEvent(), "");

                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.e(logTag, "onActivityStopped" + activity.getClass().getSimpleName());

            if (isCountableActivity(activity)) {

                boolean wasAppForegroundBeforeStop = isAppForeground();

                // Mirror of onActivityStarted: only the stop that takes the count from 1 to 0
                // posts ToAppBackgroundEvent, for example pressing Home while one counted activity
                // is visible.
                startedActivityCount--;

                //之前是前台，现在是后台的话，发送切换到后台信号

                boolean isAppForegroundAfterStop = isAppForeground();
                if (!isAppForegroundAfterStop && wasAppForegroundBeforeStop) {

                    EventManager.getDefault().nodifyObservers(new ToAppBackgroundEvent(), "");
                    Log.e(logTag, "ToAppBackgroundEvent " + activity.getClass().getName());

                }

            }
        }
    }

}
