/*
 * Connects page lifecycles to ActivitiesPopupManager, which shows activity popups and corner
 * badges. A single lazily built instance is set up by init, which registers Application callbacks.
 * Those callbacks keep a stack of created app activities and call release when the last one is
 * destroyed. The subscribe overloads attach a LifecycleObserver to an activity or fragment. That
 * observer forwards create, resume, pause, stop and destroy to the manager, but only while
 * readyStates marks the page class as ready. ready, noReady and onVisible let callers change that
 * flag or replay resume and pause by hand.
 */
package cn.v6.garnetro.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.garnetro.ads.event.annotation.SubscribeAnnProcessor;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * function: 活动弹窗、角标 总控类
 */
public class AdSystem {
    private static final String TAG = "AdSystem";
    private static volatile AdSystem instance;
    /**
     * Keyed by page class, so two live instances of the same class share one entry.
     */
    private HashMap<Class<?>, LifecycleObserver> observers;
    /**
     * Holds only activities whose class name contains "cn.v6" and is not blacklisted. They are
     * pushed on create and removed on destroy, and an empty stack after a removal triggers
     * release.
     */
    private Stack<Activity> activityStack;
    /**
     * Fragments that got ON_RESUME while user-visible and have not paused since.
     * getSubscribeFragment searches this list.
     */
    private ArrayList<Fragment> resumedFragments;
    /**
     * Activities between ON_RESUME and ON_PAUSE, searched by getSubscribeActivity.
     */
    private ArrayList<FragmentActivity> resumedActivities;
    /**
     * Per-class gate: observer callbacks call the manager only when the value here is true. A
     * missing entry counts as not ready.
     */
    private Map<Class<?>, Boolean> readyStates;
    /**
     * Full component class names that are never pushed onto or removed from activityStack.
     */
    private ArrayList<String> blacklist;
    /**
     * Kept so releaseState can unregister the same instance that registerCallbacks added.
     */
    private Application.ActivityLifecycleCallbacks activityCallbacks;
    /**
     * Static, so it tracks registration state across the singleton. init sets it and releaseState
     * clears it.
     */
    private static boolean initialized;

    private AdSystem() {
        observers = new HashMap<>();
        activityStack = new Stack<>();
        resumedFragments = new ArrayList<>();
        resumedActivities = new ArrayList<>();
        readyStates = new HashMap<>();
        blacklist = new ArrayList<>();
        // Compared with activity.getComponentName().getClassName(), so entries must be full class
        // names.
        blacklist.add("cn.v6.garnetro.wxapi.WXPayEntryActivity");
        blacklist.add("cn.v6.push.PushActivity");
    }

    /**
     * Compares classes with ==, so a subclass of clazz does not match. Returns the first resumed
     * instance, or null if none of that exact class is resumed.
     */
    public FragmentActivity getSubscribeActivity(@NonNull Class<?> clazz){
        LogUtils.wToFile(TAG + " getSubscribeActivity : "+resumedActivities);
        for (FragmentActivity act : resumedActivities) {
            if (act.getClass() == clazz){
                return act;
            }
        }
        return null;
    }

    /**
     * Same exact-class lookup over resumed, visible fragments; null when nothing matches.
     */
    public Fragment getSubscribeFragment(@NonNull Class<?> clazz){
        LogUtils.wToFile(TAG + " getSubscribeFragment : "+resumedFragments);
        for (Fragment fragment : resumedFragments) {
            if (fragment.getClass() == clazz){
                return fragment;
            }
        }
        return null;
    }

    /**
     * function: 从外部取消订阅
     */
    public static void cancelSubscribeFromOut(Fragment fragment) {
        // The observer is detached first so the lifecycle sends no more events. Then the manager
        // gets pause followed by destroy for the class.
        getInstance().unobserveFragment(fragment);
        ActivitiesPopupManager.getInstance().onPagePause(fragment.getClass());
        ActivitiesPopupManager.getInstance().onPageDestroy(fragment.getClass());
    }

    public static AdSystem getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads once assigned.
        if (instance == null) {
            synchronized (AdSystem.class) {
                if (instance == null) {
                    instance = new AdSystem();
                }
            }
        }
        return instance;
    }

    public static boolean isHasInit() {
        return initialized;
    }

    /**
     * function: 初始化AdSystem
     */
    public static void init(@NonNull Application application) {
        LogUtils.wToFile(TAG + " : AdSystem init");
        // Repeated init calls do nothing until releaseState clears the flag.
        if (initialized) {
            return;
        }
        // Sets up the manager and the activity callbacks before the flag is raised.
        getInstance().registerCallbacks(application);
        initialized = true;
    }

    /**
     * function: 获取页面信息
     *
     * @param clazz 页面类型，
     */
    public SubscribePageInfo getSubscribePageInfo(Class<?>  clazz){
        return ActivitiesPopupManager.getInstance().getPageInfo(clazz);
    }

    /**
     * function: 重新获取活动数据，参数未使用
     */
    public static void getActivitiesHttpData(String jsonResult) {
        ActivitiesPopupManager.getInstance().resetUserLevelData(false, false);
    }

    /**
     * function: 释放AdSystem外部资源
     */
    public static void release(Application application) {
        LogUtils.wToFile(TAG + " : AdSystem release");
        getInstance().releaseState(application);
    }

    /**
     * function: 加入订阅列表
     */
    public static void subscribe(FragmentActivity activity, int callbackSize){
        // Activities are always subscribed as ready.
        getInstance().observeActivity(activity, callbackSize, true);
    }

    /**
     * function: 加入订阅列表
     * @param isReady ready状态
     */
    public static void subscribe(Fragment fragment, boolean isReady){
        // With isReady false, the observer is attached but forwards nothing until ready() is
        // called.
        getInstance().observeFragment(fragment, isReady, 0, 0);
    }

    /**
     * function: 加入订阅列表
     */
    public static void subscribe(Fragment fragment, int callbackSize){
        getInstance().observeFragment(fragment, true, callbackSize, 0);
    }

    /**
     * function: 加入订阅列表
     */
    public static void subscribe(int wantedMinute, Fragment fragment){
        // wantedMinute is passed unchanged into observeFragment's autoScrollMillis slot. It
        // reaches onPageCreate as that call's second argument.
        getInstance().observeFragment(fragment, true, 0, wantedMinute);
    }

    /**
     * function: 加入订阅列表
     */
    public static void subscribe(Fragment fragment){
        getInstance().observeFragment(fragment, true, 0, 0);
    }

    /**
     * function: 刷新活动数据
     */
    public void initData() {
        LogUtils.wToFile(TAG + " : initData");
        ActivitiesPopupManager.getInstance().refresh();
    }

    /**
     * function: 取消订阅
     */
    public static void noReady(Fragment fragment){
        // Turns the gate off, so later lifecycle callbacks for this class skip the manager, and
        // cancels the manager's subscription for the class.
        getInstance().readyStates.put(fragment.getClass(), false);
        ActivitiesPopupManager.getInstance().cancelSubscribe(fragment.getClass(), "page_no_ready");
    }

    public static void onVisible(boolean isVisiable, Fragment fragment){
        Class<?> clazz = fragment.getClass();
        // No observer means the class was never subscribed or has been unobserved, and the call
        // does nothing.
        LifecycleObserver lifecycleObserver = getInstance().observers.get(clazz);
        LogUtils.d(TAG, fragment + " onVisible : "+isVisiable);
        if (lifecycleObserver != null){
            // getMethods returns only public methods, inherited ones included. Only annotated
            // public handlers are considered here.
            Method[] methods = lifecycleObserver.getClass().getMethods();
            for (Method method : methods){
                OnLifecycleEvent onLifecycleEvent = method.getAnnotation(OnLifecycleEvent.class);
                if (onLifecycleEvent == null){
                    continue;
                }
                try {
                    // Visible picks the ON_RESUME handler and hidden picks ON_PAUSE. After the
                    // first match is invoked the method returns, so at most one handler runs per
                    // call.
                    if ((isVisiable && (onLifecycleEvent.value() == Lifecycle.Event.ON_RESUME)
                                    || (!isVisiable && (onLifecycleEvent.value() == Lifecycle.Event.ON_PAUSE)))){
                        method.invoke(lifecycleObserver);
                        return;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void ready(Fragment fragment){
        // Marks the class ready, then registers and resumes the page at once without waiting for a
        // lifecycle event. Both sizes are passed as 0.
        getInstance().readyStates.put(fragment.getClass(), true);
        ActivitiesPopupManager.getInstance().subscribePage(fragment.getClass(), 0, 0);
        ActivitiesPopupManager.getInstance().onPageResume(fragment.getClass());
    }

    /**
     * function: 获取栈顶Activity
     */
    public Activity getTopActivity(){
        // Null until a matching, non-blacklisted activity has been created, and again after all of
        // them are destroyed.
        if (activityStack.size() > 0){
            return activityStack.peek();
        }

        return null;
    }

    /**
     * function: 移除活动
     */
    public void removePageEvent(@NonNull ActivitiesBean bean){
        ActivitiesPopupManager.getInstance().removeActivity(bean);
    }

    private void releaseState(Application application){
        // Null when init never ran, in which case there is nothing to unregister.
        if (activityCallbacks != null){
            application.unregisterActivityLifecycleCallbacks(activityCallbacks);
        }
        observers.clear();
        resumedFragments.clear();
        readyStates.clear();
        ActivitiesPopupManager.getInstance().release();
        // Cleared last so a later init registers callbacks again.
        initialized = false;
    }

    private void registerCallbacks(Application application){
        // The manager is set up before any activity callback can reach it.
        ActivitiesPopupManager.getInstance().init();
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtils.wToFile(TAG + " : " + activity + " onActivityStopped");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtils.wToFile(TAG + " : " + activity + " onActivityStarted");
            }

            private boolean isBlacklisted(Activity activity){
                boolean inList = false;
                if (activity != null) {
                    // Exact match on the full class name against the blacklist.
                    inList = blacklist.contains(activity.getComponentName().getClassName());
                    LogUtils.d(TAG, activity + " : " + (inList ? "在" : "不在") + "黑名单中");
                }

                return inList;
            }

            private boolean isMatchedActivity(Activity activity){
                if (activity != null) {
                    String className = activity.getComponentName().getClassName();
                    LogUtils.d(TAG, "isMatchedActivity   className = "+className);
                    // Substring test, so any class name containing "cn.v6" anywhere counts as
                    // matched.
                    return className.contains("cn.v6");
                }

                return false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils.wToFile(TAG + " : " + activity + " onActivityResumed");
            }
            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils.wToFile(TAG + " : " + activity + " onActivityPaused");
                //更新suspend状态
                int suspend = SubscribeAnnProcessor.proceedActivitiesPause(activity.getClass());
                ActivitiesPopupManager.getInstance().setSuspendState(suspend);
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtils.wToFile(TAG + " : " + activity + " onActivityDestroyed");
                // These checks mirror onActivityCreated, so only activities that were pushed get
                // removed.
                if (!isMatchedActivity(activity)) {
                    return;
                }
                if (isBlacklisted(activity)) {
                    return;
                }
                activityStack.remove(activity);
                LogUtils.wToFile(TAG + " : " + "activityStack size = "+activityStack.size() + " onActivityDestroyed");
                // For example, with two tracked activities, destroying one leaves size 1.
                // Destroying the second leaves 0 and releases the whole system, including these
                // callbacks.
                if (activityStack.size() == 0) {
                    AdSystem.release(activity.getApplication());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both conditions must hold for the push, and onActivityDestroyed applies the same
                // filter when removing.
                if (isMatchedActivity(activity) && !isBlacklisted(activity)) {
                    LogUtils.d(TAG, "matched activity!!!");
                    activityStack.push(activity);
                }
                LogUtils.wToFile(TAG + " : " + activity + " onActivityCreated");
            }
        };
        application.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    /**
     * function: 订阅activity生命周期
     */
    private void observeActivity(FragmentActivity activity, int showActualSize, boolean isReady){
        Class<?> clazz = activity.getClass();
        // The gate is set before the observer exists, so the first callbacks already see it.
        readyStates.put(clazz, isReady);
        LifecycleObserver observer = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate(){
                LogUtils.wToFile(TAG + " : " + activity + " activity lifecycle observer : onCreate");
                //加入page列表
                ActivitiesPopupManager.getInstance().onPageCreate(clazz, showActualSize, 0);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy(){
                LogUtils.wToFile(TAG + " : " + activity + " activity lifecycle observer : onDestroy");
                // Detaches first so no further events reach this observer, then tells the manager
                // the page is gone.
                unobserveActivity(activity);
                ActivitiesPopupManager.getInstance().onPageDestroy(clazz);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause(){
                LogUtils.wToFile(TAG + " : " + activity + " activity lifecycle observer : onPause");
                // Removed whether or not the page is ready, so lookups stop returning a paused
                // activity.
                resumedActivities.remove(activity);
                if (readyStates != null){
                    Boolean isReady = readyStates.get(clazz);
                    if (isReady != null && isReady){
                        ActivitiesPopupManager.getInstance().onPagePause(clazz);
                    }
                }

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop(){
                LogUtils.wToFile(TAG + " : " + activity + " activity lifecycle observer : onStop");
                if (readyStates != null){
                    Boolean isReady = readyStates.get(clazz);
                    if (isReady != null && isReady){
                        ActivitiesPopupManager.getInstance().onHostStop();
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume(){
                LogUtils.wToFile(TAG + " : " + activity + " activity lifecycle observer : onResume");
                // The contains check keeps repeated resumes from adding duplicates.
                if (!resumedActivities.contains(activity)){
                    resumedActivities.add(activity);
                }
                //恢复请求
                if (readyStates != null){
                    Boolean isReady = readyStates.get(clazz);
                    if (isReady != null && isReady){
                        ActivitiesPopupManager.getInstance().onPageResume(clazz);
                    }
                }
            }
        };
        activity.getLifecycle().addObserver(observer);
        observers.put(clazz, observer);
    }

    /**
     * Here autoScrollMillis is onPageCreate's second argument and showActualSize its third, the
     * reverse of observeActivity. The ready flag is written even when no new observer gets
     * attached below.
     */
    private void observeFragment(Fragment fragment, boolean isReady, int showActualSize, int autoScrollMillis){
        Class<?> clazz = fragment.getClass();
        readyStates.put(clazz, isReady);
        LifecycleObserver observer = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate(){
                LogUtils.wToFile(TAG + " : " + fragment + " fragment lifecycle observer : onCreate");
                //加入page列表
                ActivitiesPopupManager.getInstance().onPageCreate(clazz, autoScrollMillis, showActualSize);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy(){
                LogUtils.wToFile(TAG + " : " + fragment + " fragment lifecycle observer : onDestroy");
                // Detaches this class's observer before notifying the manager of destruction.
                unobserveFragment(fragment);
                ActivitiesPopupManager.getInstance().onPageDestroy(clazz);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause(){
                LogUtils.wToFile(TAG + " : " + fragment + " fragment lifecycle observer : onPause");
                resumedFragments.remove(fragment);
                if (readyStates != null){
                    Boolean isReady = readyStates.get(clazz);
                    if (isReady != null && isReady){
                        ActivitiesPopupManager.getInstance().onPagePause(clazz);
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume(){
                LogUtils.wToFile(TAG + " : " + fragment + " fragment lifecycle observer : onResume" + " visible = "+fragment.getUserVisibleHint());
                // A fragment that is not user-visible is neither tracked nor resumed here.
                // onVisible can replay its resume later.
                if (fragment.getUserVisibleHint()) {
                    if (!resumedFragments.contains(fragment)) {
                        resumedFragments.add(fragment);
                    }
                    //恢复请求
                    if (readyStates != null) {
                        Boolean isReady = readyStates.get(clazz);
                        if (isReady != null && isReady) {
                            LogUtils.d(TAG, " AdSystem is ready !");
                            ActivitiesPopupManager.getInstance().onPageResume(clazz);
                        }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop(){
                LogUtils.wToFile(TAG + " : " + fragment + " fragment lifecycle observer : onStop");
                if (readyStates != null){
                    Boolean isReady = readyStates.get(clazz);
                    if (isReady != null && isReady){
                        ActivitiesPopupManager.getInstance().onHostStop();
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onStart(){
                LogUtils.d(TAG, fragment + " fragment lifecycle observer : onStart");
                if (readyStates != null){
                    Boolean isReady = readyStates.get(clazz);
                    if (isReady != null && isReady){
                        // Unlike the activity observer, fragments also forward ON_START to the
                        // manager as a host start.
                        ActivitiesPopupManager.getInstance().onHostStart();
                    }
                }
            }
        };
        // Once a class has an observer, later subscribes of the same class keep the first observer
        // and its arguments. Only the ready flag at 389 changes.
        if (!observers.containsKey(clazz)) {
            fragment.getLifecycle().addObserver(observer);
            observers.put(clazz, observer);
        }
    }

    /**
     * function: 解绑活动订阅
     */
    private void unobserveActivity(FragmentActivity activity){
        Class<?> clazz = activity.getClass();
        LifecycleObserver observer = observers.get(clazz);
        if (observer != null){
            // Removes the observer from the lifecycle of the instance passed in, then drops the
            // map entry so the class can subscribe again.
            activity.getLifecycle().removeObserver(observer);
            observers.remove(clazz);
        }
    }

    private void unobserveFragment(Fragment fragment){
        Class<?> clazz = fragment.getClass();
        LifecycleObserver observer = observers.get(clazz);
        if (observer != null){
            fragment.getLifecycle().removeObserver(observer);
            observers.remove(clazz);
        }
    }
}
