/*
 * Fetches OpenInstall install parameters on the app's first launch, and wake-up parameters from
 * intents, then turns each one's data string into a PageInfo and navigates to that page.
 * loadOpenInstall builds an Rx chain: a first-launch check, then a zip of the OpenInstall install
 * callback with a server status request, then Gson parsing. The install result is only stored in
 * pageInfo until a later navigateToPage call. Wake-ups go through the same parser but navigate at
 * once. pageInfo and appData are state shared by the whole singleton.
 */
package cn.v6.garnetro.manager

import android.content.Intent

import cn.v6.garnetro.bean.OpenInstallBean
import cn.v6.garnetro.bean.PageInfo
import cn.v6.garnetro.request.OpenInstallStatusRequest
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.utils.ChannelUtil
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils

import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins

/**
 * <pre>
 *     desc   : 用于获取OpenInstall安装参数和一键拉起参数
 * </pre>
 */
object ShareTraceManager {

    /**
     * Pending navigation target, set by either observer and consumed and cleared by
     * navigateToPage.
     */
    private var pageInfo: PageInfo? = null
    /**
     * Last install data received, kept until the install chain completes.
     */
    private var appData: AppData? = null
    private var wakeUpAdapter: AppWakeUpAdapter? = null
    private val request = OpenInstallStatusRequest()

    /**
     * The error handler is process-wide, so any RxJava error with no subscriber left to receive it
     * is logged here instead of being rethrown by RxJava.
     */
    init {
        initWakeupAdapter()
        RxJavaPlugins.setErrorHandler(ErrorConsumer)
    }

    /**
     * 获取OpenInstall安装时传的数据
     */
    fun loadOpenInstall() {
        // A repeat launch errors in FirstLaunchCheck, so the OpenInstall and status calls are
        // never made. observeOn moves only the observer callbacks to the main thread.
        Observable.create(FirstLaunchCheck)
                .flatMap(InstallDataZipper)
                .flatMap(PageInfoMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InstallObserver())
    }

    /**
     * 注册一键拉起监听
     */
    fun addAppWakeupListener(intent: Intent) {
        // Rebuilds the adapter if removeAppWakeupListener cleared it, so getWakeUp never receives
        // a null adapter from here.
        initWakeupAdapter()
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
    }

    /**
     * 移除一键拉起监听
     */
    fun removeAppWakeupListener() {
        // Only drops this reference; the next addAppWakeupListener creates a fresh adapter.
        wakeUpAdapter = null
    }

    /**
     * 根据OpenInstall分享数据跳转到指定页面
     */
    fun navigateToPage() {
        pageInfo?.let {
            IntentUtils.goToPageByOpenInstall(it.page, it.pageId)
        }
        // Cleared even when nothing was pending, so each stored target triggers navigation at most
        // once.
        pageInfo = null
    }

    private fun getDataFromOpenInstall(): Observable<AppData> {
        logMessage("开始获取OpenInstall数据")
        return Observable.create(InstallDataSource)
    }

    private fun parsePageInfo(json: String?): Observable<PageInfo> {
        logMessage("开始解析PageInfo字符串")
        return Observable.create(PageInfoParser(json))
    }

    private fun initWakeupAdapter() {
        if (wakeUpAdapter == null) {
            wakeUpAdapter = WakeUpListener()
        }
    }

    private fun logMessage(msg : String) {
        LogUtils.e("ShareTraceManager","$msg , 当前线程：${Thread.currentThread().name}")
    }

    object FirstLaunchCheck : ObservableOnSubscribe<Any> {
        override fun subscribe(it: ObservableEmitter<Any>) {
            logMessage("判断第一次启动应用")
            // Defaults to true, so a fresh install counts as the first launch. The flag is written
            // false before any data is fetched, so a later failure is not retried on the next
            // launch.
            val isFirstLaunch = SharedPreferencesUtils.get("first_time_enter_app", true) as Boolean
            if (isFirstLaunch) {
                SharedPreferencesUtils.put("first_time_enter_app", false)
                it.onNext(Any())
            } else {
                it.onError(Throwable("不是第一次启动应用"))
            }

        }
    }

    object InstallDataSource : ObservableOnSubscribe<AppData> {
        override fun subscribe(it: ObservableEmitter<AppData>) {
            OpenInstall.getInstall(InstallListener(it))
        }
    }

    object InstallDataZipper : Function<Any, Observable<String>> {
        override fun apply(it: Any): Observable<String> {
            // zip emits only after both sources emit one item; an error from either ends the whole
            // chain.
            return Observable.zip(getDataFromOpenInstall(), request.getOpenInstallStatus(ChannelUtil.getChannelNum()), InstallDataCombiner)
        }

    }

    object InstallDataCombiner : BiFunction<AppData, HttpContentBean<OpenInstallBean>, String> {
        override fun apply(appData: AppData, contentBean: HttpContentBean<OpenInstallBean>): String {
            logMessage("获取OpenInstall数据结束：$appData")
            logMessage("判断是否启用OpenInstall结束：$contentBean")
            ShareTraceManager.appData = appData
            val bean = contentBean.content
            // For example, status "1" with channel "abc" writes "abc" as the OI channel. Any other
            // status, or a null channel, leaves the channel unchanged, and the data string is
            // still passed on.
            if ("1" == bean.status && appData.channel != null) {
                logMessage("修改本地版本号")
                ChannelUtil.writeOIChannel(appData.channel)
            }
            return appData.data
        }

    }

    object PageInfoMapper : Function<String, Observable<PageInfo>> {
        override fun apply(it: String): Observable<PageInfo> {
            return parsePageInfo(it)
        }
    }

    object ErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            logMessage(e.message.toString())
        }
    }

    class PageInfoParser(private val json: String?) : ObservableOnSubscribe<PageInfo> {
        override fun subscribe(it: ObservableEmitter<PageInfo>) {
            try {
                // A parse exception becomes onError, so the observer logs it instead of the app
                // crashing.
                val pageInfo = Gson().fromJson(json, PageInfo::class.java)
                it.onNext(pageInfo)
            } catch (e: Exception) {
                it.onError(e)
            }
        }
    }

    class InstallListener(private val emitter: ObservableEmitter<AppData>) : AppInstallAdapter() {
        override fun onInstall(appData: AppData) {
            // Empty install data becomes an error, so the zip never emits and no page is parsed.
            if (appData.isEmpty()) {
                emitter.onError(Throwable("appData为null"))
            } else {
                emitter.onNext(appData)
            }

        }

    }

    class WakeUpListener : AppWakeUpAdapter() {
        override fun onWakeUp(appData: AppData?) {
            logMessage("接收到OpenInstall一键拉起数据")
            // No scheduler is applied, so parsing and navigation run on the thread that calls
            // onWakeUp.
            parsePageInfo(appData?.data).subscribe(WakeUpObserver())
        }

    }

    class WakeUpObserver : Observer<PageInfo> {
        var disposable: Disposable? = null
        override fun onComplete() {
            logMessage("onComplete")
        }

        override fun onError(e: Throwable) {
            logMessage("onError : ${e.message}")
        }

        override fun onSubscribe(d: Disposable) {
            logMessage("onSubscribe")
            this.disposable = d
        }

        override fun onNext(t: PageInfo) {
            logMessage("onNext")
            // Stores the target first because navigateToPage reads pageInfo and then clears it.
            ShareTraceManager.pageInfo = t
            navigateToPage()
        }

    }

    class InstallObserver : Observer<PageInfo> {
        var disposable: Disposable? = null
        override fun onComplete() {
            logMessage("onComplete")
            // Disposing after completion releases the subscription, and the install data is then
            // dropped as well.
            disposable?.dispose()
            disposable = null
            // 流程结束后将OI数据置成null
            appData = null
        }

        override fun onError(e: Throwable) {
            logMessage("onError: ${e.message}")
        }

        override fun onSubscribe(d: Disposable) {
            logMessage("onSubscribe")
            disposable = d
        }

        override fun onNext(t: PageInfo) {
            // Only records the target; navigation waits for a caller of navigateToPage.
            pageInfo = t
            logMessage("onNext: $t")
        }

    }
}
