/*
 * Application base class that starts the plugin framework and app-wide services. attachBaseContext
 * runs the subclass's plugin setup before the base context is attached, then installs MultiDex and
 * stores the context. onCreate installs RxJava hooks in every process. Only in the main process,
 * found by matching the package name to the running process name, does it start logging, routing,
 * encryption, the setup SDK, image loading and activity lifecycle tracking. Subclasses supply
 * initReplguin and may override initEncrypt.
 */
package cn.v6.garnetro;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import cn.v6.router.launcher.V6Router;
import cn.v6.setup.SetUpServiceProvider;
import cn.v6.garnetro.manager.HotBannerManager;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.ui.phone.LoveHallActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.model.scheduler.HookIOScheduler;
import com.dianping.logan.LogManager;
import com.qihoo360.replugin.RePluginApplication;
import com.qihoo360.replugin.RePluginConfig;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class PhoneApplication extends RePluginApplication {

	/**
	 * Set to true again on each main-process start in onCreate.
	 */
	public static boolean isGetOperatorFlow = true;

	public static boolean isOpeningRoom;

	/**
	 * Logging and debug mode are switched on before init so they apply from the router's start;
	 * non-debuggable builds skip both.
	 */
	private void initRouter() {
		if (isDebuggable()) {
			V6Router.openLog();     // 打印日志
			V6Router.openDebug();   // 开启调试模式
		}
		V6Router.init(this);
	}

	/**
	 * Looks up the setup service through the router, so initRouter must have run first, as
	 * onCreate orders it.
	 */
	private void initSetUpSdk() {
		V6Router.getInstance().navigation(SetUpServiceProvider.class).initSDK(this);
	}

	private boolean isDebuggable() {
		// FLAG_DEBUGGABLE is a single bit of flags, and a nonzero result after masking means the
		// app is debuggable. A null ApplicationInfo counts as not debuggable.
		return getApplicationInfo() != null && (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}

	private void registerActivityLogging() {
		// Every lifecycle event is logged at error level with the activity's toString.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity activity) {
				LogUtils.e("registerActivityLifecycleCallbacks", "onActivityStopped===" + activity);

			}

			@Override
			public void onActivityStarted(Activity activity) {
				LogUtils.e("registerActivityLifecycleCallbacks", "onActivityStarted===" + activity);

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
				LogUtils.e("registerActivityLifecycleCallbacks", "onActivitySaveInstanceState===" + activity);

			}

			@Override
			public void onActivityResumed(Activity activity) {
				LogUtils.e("registerActivityLifecycleCallbacks", "onActivityResumed===" + activity);

			}

			@Override
			public void onActivityPaused(Activity activity) {
				LogUtils.e("registerActivityLifecycleCallbacks", "onActivityPaused===" + activity);

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				LogUtils.e("registerActivityLifecycleCallbacks", "onActivityDestroyed===" + activity);
				// Both hall activity types unregister from HotBannerManager when destroyed,
				// matching the register call in onActivityCreated.
				if (activity instanceof LoveHallActivity || activity instanceof HallActivity){
					HotBannerManager.getInstance().unregisterActivity();
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
				LogUtils.e("registerActivityLifecycleCallbacks", "onActivityCreated===" + activity);
				if (activity instanceof LoveHallActivity || activity instanceof HallActivity){
					HotBannerManager.getInstance().registerActivity(activity);
				}
			}

		});
	}

	@Override
	protected void attachBaseContext(Context base) {
		// initReplguin runs before super.attachBaseContext. Any Exception from either call is
		// caught and dropped, so the MultiDex and ContextHolder setup below still run.
		try{
			initReplguin();
			super.attachBaseContext(base);
		}catch (Exception e){

		}
		// Runs after the base context is attached, since it works on this Context.
		MultiDex.install(this);
		LogUtils.e("test", "attachBaseContext");
		// Stored here and again in onCreate for the main process, so the holder is filled before
		// onCreate runs.
		ContextHolder.initial(this);
	}

	@Override
	protected RePluginConfig createConfig() {
		// Both callback objects receive this application. setUseHostClassIfNotFound lets plugin
		// class lookups fall back to the host's classes.
		RePluginConfig c = new RePluginConfig();
		c.setCallbacks(new PluginManager.GarneTroRePluginCallbacks(this));
		c.setEventCallbacks(new PluginManager.GarneTroRePluginEventCallbacks(this));
		c.setUseHostClassIfNotFound(true);
		return c;
	}

	public String getCurProcessName(Context context) {

		// Matches this process's pid against the running-process list and returns null when no
		// entry matches.
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Every request for the IO scheduler gets one HookIOScheduler, created on the first call.
		// The default scheduler passed in is ignored.
		RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
			private HookIOScheduler ioScheduler;

			@Override
			public Scheduler apply(Scheduler scheduler) throws Exception {
				if (ioScheduler == null) {
					ioScheduler = new HookIOScheduler();
				}
				return ioScheduler;
			}
		});
		// With a global handler set, errors RxJava cannot deliver are logged with a stack trace
		// between markers instead of going to the thread's uncaught-exception handler.
		RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {

			@Override
			public void accept(Throwable t) {
				LogUtils.e("error", "<------------start--------------->");
				t.printStackTrace();
				LogUtils.e("error", "<-------------end-------------->");
			}
		});

		// This code runs in every process, but other processes of the app have different names and
		// skip the block below. A null name also fails the equals check.
		String processName = getCurProcessName(this);

		// 判断主进程
		if (this.getPackageName().equals(processName)) {
			LogManager.initLog(this);
			ContextHolder.initial(this);
			initRouter();
			initEncrypt();
			initSetUpSdk();
			// Registered before the logging callbacks, so for each event it is called ahead of
			// them.
			registerActivityLifecycleCallbacks(new ActivityManagerUtils.ActivityLife());
			V6ImageLoader.getInstance().initFresco(this);
			isGetOperatorFlow = true;
			//logcat打印activity生命周期
			registerActivityLogging();
		}
		LogUtils.e("PhoneApplication", "application onCreate");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Hook called in the main process between router and setup SDK init. It is empty here, and
	 * subclasses may override it.
	 */
	protected void initEncrypt() {
		// 父类什么都木有做
	}

	/**
	 * Called from attachBaseContext before the base context is attached, so implementations cannot
	 * rely on it. Exceptions thrown here are swallowed there.
	 */
	public abstract void initReplguin();
}
