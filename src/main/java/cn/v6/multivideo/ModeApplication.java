/*
 * Prepares the process at startup: multidex and the shared context first, then one-time library
 * setup only in the main process. attachBaseContext installs MultiDex and stores the base context
 * in ContextHolder. onCreate compares the current process name with the package name. When they
 * match, it sets up the router (with logging and debug mode in debuggable builds), Fresco image
 * loading, the anti-fraud SDK, room intent helpers and the hall popup preference.
 */
package cn.v6.multivideo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import androidx.multidex.MultiDex;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import com.common.base.image.V6ImageLoader;
import com.ishumei.smantifraud.SmAntiFraud;

public class ModeApplication extends Application {

    /**
     * Finds this process's name by matching its pid against the running app processes; returns
     * null when no entry matches, which makes the main-process check in onCreate fail and skips
     * all setup.
     */
    private String getProcessName(Context context) {
        int pid = Process.myPid();

        for (ActivityManager.RunningAppProcessInfo proInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses()) {
            if (proInfo.pid == pid) {
                return proInfo.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LogUtils.e("ModeApplication", "attachBaseContext");
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(base);
        ContextHolder.initial(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getProcessName(this);
        // 只在主进程中初始化
        if (this.getPackageName().equals(processName)) {
            if (isDebuggable()) {
                V6Router.openLog();
                V6Router.openDebug();
            }
            V6Router.init(this);
            V6ImageLoader.getInstance().initFresco(this);
            //初始化
            SmAntiFraud.SmOption smOption = new SmAntiFraud.SmOption();
            //必填，传入您的组织机构标识
            smOption.setOrganization("YOUR_ORGANIZATION_ID");
            SmAntiFraud.create(this, smOption);

            IntentUtils.initRoom();

            //大厅弹窗开关
            SharedPreferencesUtils.put("IsShowAlertForHall", true);
        }
    }

    private boolean isDebuggable() {
        // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE, so this is true only for debuggable
        // builds.
        return getApplicationInfo() != null && (0 != (getApplicationInfo().flags & 2));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
