/*
 * Implements that startup service behind the router path "/garnetro/init_service". init hooks
 * RxJava's IO scheduler and error handler, then sets up image loading and statistics. initSDK and
 * splashInitSDK share a stored "splash_sdk" flag, so the common initSdks sequence runs on the
 * splash path while the flag is unset or true, and on the normal path once it is false. Within
 * that sequence the Shumei step writes into the shared data Bundle, which loadData returns after
 * starting its own loads. A lifecycle callback registered last checks unconsumed recharge products
 * whenever hall or room screens are created.
 */
package cn.v6.setup

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import cn.v6.api.recharge.RechargeConsumeService
import cn.v6.im6moudle.manager.RongYunManager
import cn.v6.im6moudle.manager.UserRelationshipManager
import cn.v6.multivideo.activity.VideoLoveActivity
import cn.v6.router.facade.annotation.Route
import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.bugly.BuglyProxy
import cn.v6.garnetro.bugly.CrashReportProxy
import cn.v6.garnetro.eventreceiver.ImSocketEventReceiver
import cn.v6.garnetro.koom.KOOMKiller
import cn.v6.garnetro.login.jverify.JVerificationUtils
import cn.v6.garnetro.manager.ShareTraceManager
import cn.v6.garnetro.presenter.GuidePresenter
import cn.v6.garnetro.smallvideo.plugin.PluginManager
import cn.v6.garnetro.sonic.V6SonicEngine
import cn.v6.garnetro.ui.phone.BaseRoomActivity
import cn.v6.garnetro.ui.phone.EventActivity
import cn.v6.garnetro.ui.phone.HallActivity
import cn.v6.garnetro.ui.phone.LiveRoomActivity
import cn.v6.garnetro.ui.phone.PersonalActivity
import cn.v6.garnetro.ui.phone.RoomActivity
import cn.v6.garnetro.ui.phone.RoomBannerExpandH5Activity
import cn.v6.garnetro.v6library.routers.Routers
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.common.base.image.V6ImageLoader
import com.common.base.model.scheduler.HookIOScheduler
import com.common.bus.V6RxBus
import com.fm.openinstall.OpenInstall
import com.ishumei.smantifraud.SmAntiFraud
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView

import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins

@Route(path = "/garnetro/init_service")
class SetUpServiceProviderImp : SetUpServiceProvider {

    /**
     * initShumei stores "shumei_init" at once but "shumei_device" only when the server-ID callback
     * succeeds, so a loadData caller may see the timestamp without the device ID. loadData returns
     * this same object.
     */
    private var data = Bundle()

    /**
     * Creates the anti-fraud SDK, then asks for a server-side device ID asynchronously; the init
     * time is stored right after registering, not when the ID arrives.
     */
    private fun initShumei(context: Context) {
        val smoption = SmAntiFraud.SmOption()
        smoption.organization = "YOUR_SHUMEI_ORGANIZATION"
        SmAntiFraud.create(context, smoption)

        SmAntiFraud.registerServerIdCallback(object : SmAntiFraud.IServerSmidCallback {
            override fun onSuccess(device_id: String) {
                data.putString("shumei_device", device_id)
                //注册deviceId成功，deviceId为返回内容
                LogUtils.d("shumei", "device_id=$device_id >>" + SmAntiFraud.getDeviceId())
            }

            // Errors are dropped, so "shumei_device" simply stays absent from data.
            override fun onError(error: Int) {}
        })
        data.putLong("shumei_init", System.currentTimeMillis())
    }

    override fun init(context: Context) {
        // Hands out one lazily created HookIOScheduler in place of RxJava's IO scheduler. The
        // default scheduler passed in as t is ignored: the first call builds the instance and
        // later calls reuse it.
        RxJavaPlugins.setIoSchedulerHandler(object : Function<Scheduler, Scheduler> {
            private var scheduler: HookIOScheduler? = null

            override fun apply(t: Scheduler): Scheduler {
                if (scheduler == null) {
                    scheduler = HookIOScheduler()
                }
                return scheduler!!
            }
        })

        //RxJava全局异常捕获处理
        RxJavaPlugins.setErrorHandler(StackTracePrinter.printer)

        V6ImageLoader.getInstance().initFresco(context.applicationContext)

        StatisticValue.getInstance().init()
    }

    /**
     * Stateless consumer that prints a Throwable's stack trace. Its companion holds the one
     * instance given to RxJavaPlugins.setErrorHandler, so undeliverable Rx errors are printed
     * instead of going to the thread's uncaught-exception handler.
     */
    private class StackTracePrinter : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }

        companion object {

            val printer = StackTracePrinter()
        }
    }

    /**
     * Maps each legacy router action to the simple class name of its activity (e.g.
     * ACTION_ROOM_ACTIVITY to "RoomActivity"), then lets IntentUtils set up room handling.
     */
    fun initOldRouter(){
        LogUtils.e("init","initOldRouter")

        Routers.registerActionName(Routers.Action.ACTION_PERSONAL_ACTIVITY, PersonalActivity::class.java.simpleName)
        Routers.registerActionName(Routers.Action.ACTION_VIDEO_LOVE_ACTIVITY, VideoLoveActivity::class.java.simpleName)
        Routers.registerActionName(Routers.Action.ACTION_ROOM_ACTIVITY, RoomActivity::class.java.simpleName)
        Routers.registerActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY, LiveRoomActivity::class.java.simpleName)
        Routers.registerActionName(Routers.Action.ACTION_EVENT_ACTIVITY, EventActivity::class.java.simpleName)
        Routers.registerActionName(Routers.Action.ACTION_ROOM_BANNER_EXPAND_H5_ACTIVITY, RoomBannerExpandH5Activity::class.java.simpleName)

        IntentUtils.initRoom()

    }


    /**
     * Normal path: runs the SDK sequence only once "splash_sdk" is stored as false. With no stored
     * value, the default true makes this a no-op.
     */
    override fun initSDK(application: Application) {
        val isSplashSdk = SharedPreferencesUtils.get("splash_sdk", true) as Boolean
        if (isSplashSdk.not()) {
            initSdks(application)
        }
    }

    /**
     * First-launch path. Example: on a fresh install the flag is unset, so the default true runs
     * initSdks here and then stores false; on the next start this skips and initSDK initializes.
     * The flag is written only after initSdks returns, so if it throws the flag stays true.
     */
    override fun splashInitSDK(application: Application) {
        val isSplashSdk = SharedPreferencesUtils.get("splash_sdk", true) as Boolean
        if (isSplashSdk) {
            initSdks(application)
            SharedPreferencesUtils.put("splash_sdk", false)
        }
    }



    /**
     * Starts the SDKs in a fixed order with the application context; initShumei here is what fills
     * data. The lifecycle callback is registered last, so only activities created after this call
     * are checked.
     */
    private fun initSdks(application: Application) {
        //openinstall初始化
        OpenInstall.init(application.applicationContext)
        initShumei(application.applicationContext)
        JVerificationUtils.getInstance().init(application.applicationContext)
        V6RxBus.init(application)
        ImSocketEventReceiver.getInstance().registerEvent()
        initX5Browser(application)

        V6SonicEngine.init(application.applicationContext)

        initOldRouter()

        initRongYun(application)

        initBugly(application.applicationContext)

        initKoom(application)

        registerCheckUnconsumedProductList(application)

    }

    /**
     * Of the registered callback's methods, only onActivityCreated does anything; the other
     * lifecycle methods are empty.
     */
    private fun registerCheckUnconsumedProductList(application: Application) {

        application.registerActivityLifecycleCallbacks(object :Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                checkUnconsumedProductList(activity)

            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            // Looks up RechargeConsumeService only for HallActivity or BaseRoomActivity. It calls
            // the service only when a user is logged in, the service was found and the activity is
            // a FragmentActivity; otherwise it does nothing.
            private fun checkUnconsumedProductList(activity: Activity?) {
                if (activity != null && (activity is HallActivity || activity is BaseRoomActivity)) {
                    val server = V6Router.getInstance().navigation(RechargeConsumeService::class.java)
                    if (UserInfoUtils.isLogin() && server != null) {
                        if (activity is FragmentActivity) {
                            server.checkUnconsumedProductList(activity)
                        }
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    /**
     * Sets "IsShowAlertForHall" to true on every call. The returned Bundle holds Shumei values
     * only if initSdks already ran in this process.
     */
    override fun loadData(application: Application):Bundle {
        StatiscProxy.setEventTrackOfAppStart()
        // Fetches the login settings; IsNeedLoginManager keeps them.
        IsNeedLoginManager.getInstance().getSettings()
        PluginManager.getInstance().loadPlugin("small_video_plugin")
        ShareTraceManager.loadOpenInstall()
        SharedPreferencesUtils.put("IsShowAlertForHall", true)
        GuidePresenter().checkLocalQueue()
        return data
    }

    private fun initBugly(context:Context){
        BuglyProxy.init(context)
    }

    private fun initRongYun(application: Application){
        RongYunManager.getInstance().init(application)
        UserRelationshipManager.getInstance().initContactList()
        RongYunManager.getInstance().checkLoginRongYunStatus()
    }

    /**
     * Starts the X5 web core with callbacks that only log. It then builds a crash strategy whose
     * callbacks attach X5 crash details and fixed extra bytes to each report, and passes it to
     * CrashReportProxy before initBugly runs.
     */
    private fun initX5Browser(context: Context){
        val cb = object : QbSdk.PreInitCallback {

            override fun onViewInitFinished(arg0: Boolean) {
                // x5內核初始化完成的回调
                LogUtils.d("app", " onViewInitFinished is $arg0")
            }

            override fun onCoreInitFinished() {
                LogUtils.d("app", " onCoreInitFinished")
            }
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(context.applicationContext, cb)

       //x5的native crash
        // 设置获取自定义的extraData接口
        val strategy = CrashReport.UserStrategy(context.applicationContext)
        strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
            // Returns an insertion-ordered map with the single key "x5crashInfo", holding the X5
            // WebView crash message read at crash time.
            override fun onCrashHandleStart(crashType: Int, errorType: String, errorMessage: String, errorStack: String): Map<String, String> {
                val map = LinkedHashMap<String, String>()
                // x5 crash信息
                val x5CrashInfo = WebView.getCrashExtraMessage(context.applicationContext)
                map.put("x5crashInfo", x5CrashInfo)
                return map

            }

            // Attaches the UTF-8 bytes of a fixed text; if encoding throws, null is returned and
            // no extra data is sent.
            override fun onCrashHandleStart2GetExtraDatas(crashType: Int, errorType: String, errorMessage: String, errorStack: String): ByteArray? {
                var extraData: ByteArray? = null
                try {
                    extraData = "Extra data.".toByteArray(charset("UTF-8"))
                } catch (e: Exception) {
                    extraData = null
                }

                return extraData
            }
        })
        CrashReportProxy.initCrashReport(context.applicationContext, strategy)
    }

    /**
     * Sets up KOOM with the application, and only then installs its heap report uploader.
     */
    private fun initKoom(application: Application) {
        KOOMKiller.initKOOM(application)
        KOOMKiller.setHeapReportUploader()
    }
}
