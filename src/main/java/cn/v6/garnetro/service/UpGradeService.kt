/*
 * Checks a server for a newer app version, decides whether and when to show the upgrade screen,
 * and downloads the package with progress in a notification. onStartCommand reads the parameters
 * and calls checkUpGrade. Its reply goes to showUpGradePrompt, which applies the rules for each
 * update type (and checkUpGradePercent for staged rollout) before starting UpGradeActivity. That
 * screen binds through UpGradeBinder to report whether it is visible, register listeners and start
 * or cancel the download. downloadApk then drives the notification and pushes status and progress
 * to every registered listener through callback. The shared state between these paths is kept in
 * the service fields, with rollout and prompt timing stored in one SharedPreferences file.
 */
package cn.v6.garnetro.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import cn.v6.garnetro.ui.phone.UpGradeActivity
import cn.v6.garnetro.ui.phone.UpGradeTipActivity
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.R
import cn.v6.garnetro.v6library.bean.UpGradeBean
import cn.v6.garnetro.v6library.bean.UpGradeParamBean
import cn.v6.garnetro.v6library.download.DownInfo
import cn.v6.garnetro.v6library.download.FileLoader
import cn.v6.garnetro.v6library.download.FileLoader.DownLoadProgressBean
import cn.v6.garnetro.v6library.download.FileLoader.ObserveProgressListener
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.request.UpGradeRequest
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils
import io.reactivex.disposables.Disposable
import kotlin.random.Random

class UpGradeService : Service() {

    /**
     * Status codes sent to listeners through upGradeRunState; of these, currentStatus only ever
     * takes NORMAL, START_ACTIVITY or ACITVITY_SHOWING.
     */
    companion object {
        val STATUS_NORMAL = 0
        var STATUS_START_ACTIVITY = 1
            private set
        var STATUS_ACITVITY_SHOWING = 2
            private set
        var STATUS_DOWNLOAD_START = 2
        var STATUS_DOWNLOADING = 4
        var STATUS_DOWNLOAD_END = 8
        var STATUS_DOWNLOAD_ERROR = 16
    }

    /**
     * Set from the start intent; goToUpGradeActivity reads its currentProcessId to stamp the bean
     * sent to the screen.
     */
    var paramBean: UpGradeParamBean? = null
    private var notification: Notification? = null
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Holds the keys actionId, actionPercent and lastPrompt; when it is null, the rollout and
     * interval checks are skipped.
     */
    var sharedPreferences: SharedPreferences? = null
    /**
     * Set by onSubscribe, so cancleDownLoad and onDestroy can stop a running download.
     */
    var downloadDisposable: Disposable? = null
    /**
     * Becomes true in onStart and on each progress update, and false on completion, error or
     * cancel; startDownload ignores calls while it is true.
     */
    var isDownLoading = false
    var upGradeRequest: UpGradeRequest? = null
    /**
     * The last successful server reply; the download's onComplete reads its updateType to choose
     * how to finish.
     */
    var upGradeBean: UpGradeBean? = null
    /**
     * The same binder instance is returned on every bind, so all clients share one listener list
     * and one download.
     */
    var myBinder: Binder? = UpGradeBinder()
    var remoteCallBacks = RemoteCallbackList<UpGradeDownCallBack>()
    /**
     * One id is used by every notify and cancel call, so each update replaces the same
     * notification.
     */
    private val notifyId = 16

    //记录当前升级状态
    private var currentStatus = STATUS_NORMAL

    /**
     * Returns a local Binder, so only clients in the same process can use getService and the other
     * binder methods.
     */
    override fun onBind(intent: Intent?): IBinder? {
        LogUtils.e("UpGradeService", "onBind")
        return myBinder
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.e("UpGradeService", "onCreate")
        if (sharedPreferences == null) {
            sharedPreferences =
                ContextHolder.getContext().getSharedPreferences("updateGradeTime", Context.MODE_PRIVATE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("UpGradeService", "onDestory")
        // These steps stop the pending version request, unregister all listeners and dispose the
        // download, so no callbacks arrive after destruction.
        upGradeRequest?.cancle()
        remoteCallBacks.kill()
        disposeSubscription()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.e("UpGradeService", "onStartCommand")
        intent?.let {
            // Without the UpGradeParam extra, or with a null intent, no check is started.
            paramBean = it.getParcelableExtra("UpGradeParam") as UpGradeParamBean?
            paramBean?.let { param ->
                checkUpGrade(param.versionCode, param.packageName, param.fromChannel, param.isPromtInterval)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Broadcasts to every registered listener. Progress is sent whenever downProgressBean is
     * non-null, and a state is sent only for result >= 0, so -1 sends progress alone. A null info
     * is replaced by "empty".
     */
    fun callback(result: Int, downProgressBean: DownLoadProgressBean?, info: String?) {
        // beginBroadcast must be paired with finishBroadcast below, even after a break, or later
        // broadcasts fail.
        val listenerCount = remoteCallBacks.beginBroadcast()
        for (i in 0 until listenerCount) {
            try {
                remoteCallBacks.getBroadcastItem(i).apply {
                    downProgressBean?.apply {
                        downLoadProcess(progress, "${tmpFileSize}/$apkFile")
                    }
                    if (result >= 0) {
                        if (info == null) {
                            upGradeRunState(result, "empty")
                        } else {
                            upGradeRunState(result, info)
                        }
                    }
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                // A RemoteException stops delivery to the remaining listeners for this broadcast.
                break
            }
        }
        remoteCallBacks.finishBroadcast()
    }

    fun checkUpGrade(
        version: String, packageName: String, channel: String,
        showTip: Boolean
    ) {
        // The request object is created once and reused for later checks.
        if (upGradeRequest == null) {
            upGradeRequest = UpGradeRequest()
        }
        upGradeRequest?.getUpGradeInfo(version, packageName, channel, object : RetrofitCallBack<UpGradeBean> {
            override fun onSucceed(bean: UpGradeBean?) {
                // A null bean is ignored silently, even when showTip is set.
                bean?.apply {
                    upGradeBean = bean
                    // A negative updateType means no update; the "already latest" tip appears only
                    // when showTip is true.
                    if (updateType >= 0) {
                        showUpGradePrompt(bean, showTip)
                    } else {
                        if (showTip) {
                            startTipActivity(0, "当前已经是最新版本!")
                        }
                    }
                }
            }

            override fun error(throwable: Throwable?) {
                if (showTip) {
                    startTipActivity(0, "网络连接异常")
                }
            }

            override fun handleErrorInfo(errorCode: String?, errorMsg: String?) {
                if (showTip) {
                    startTipActivity(0, "${errorCode}--${errorMsg}")
                }
            }
        })
    }

    /**
     * 分批次更新的逻辑
     */
    private fun checkUpGradePercent(bean: UpGradeBean) {
        // Example: with a server percentage of 30, a device whose stored draw is 0 to 30 gets the
        // prompt, and one whose draw is 31 to 99 returns silently.
        val serverPercent = CharacterUtils.convertToInt(bean.percentage)
        //当后台设置为100，则不需要弹百分比计算
        if (100 == serverPercent) {
            // At 100 every device is prompted without touching the stored draw.
            goToUpGradeActivity(bean)
        } else {
            sharedPreferences?.apply {
                val actionId = getString("actionId", "")
                var clientPercentNum = getInt("actionPercent", -1)
                LogUtils.e(
                    "UpGradeService",
                    "actionId = ${actionId}---clientPercentNum=${clientPercentNum}--更新百分比=${serverPercent}"
                )
                if (!TextUtils.isEmpty(actionId)) {
                    LogUtils.e("UpGradeService", "actionId = ${actionId}---存在")
                    // A new actionId starts a new rollout, so the device draws again instead of
                    // keeping its old bucket.
                    if (actionId != bean.actionId) {
                        //更新actionId，重新随机分配百分比
                        LogUtils.e("UpGradeService", "actionId 不相等")
                        val edit = edit()
                        edit.putString("actionId", bean.actionId)
                        // Random.nextInt(100) yields 0..99. The draw is committed, so the device
                        // stays in the same bucket for this actionId across checks.
                        val nextInt = Random.nextInt(100)
                        clientPercentNum = nextInt
                        edit.putInt("actionPercent", nextInt)
                        LogUtils.e(
                            "UpGradeService",
                            "保存new actionId ${bean.actionId} new clientPercentNum=${clientPercentNum}"
                        )
                        edit.commit()
                    } else {
                        LogUtils.e("UpGradeService", "actionId 没改变")
                        // -1 is the default when actionPercent was never stored; it must be
                        // replaced before the comparison, or -1 would always pass.
                        if (clientPercentNum == -1) {
                            LogUtils.e("UpGradeService", "clientPercentNum 等于 -1")
                            val edit = edit()
                            val nextInt = Random.nextInt(100)
                            clientPercentNum = nextInt
                            edit.putInt("actionPercent", nextInt)
                            LogUtils.e("UpGradeService", "保存 new clientPercentNum ${clientPercentNum}")
                            edit.commit()
                        }
                    }
                } else {
                    LogUtils.e("UpGradeService", "actionId 不存在")
                    val edit = edit()
                    edit.putString("actionId", bean.actionId)
                    val nextInt = Random.nextInt(100)
                    clientPercentNum = nextInt
                    edit.putInt("actionPercent", nextInt)
                    LogUtils.e(
                        "UpGradeService",
                        "保存new actionId ${bean.actionId} new clientPercentNum=${clientPercentNum}"
                    )
                    edit.commit()
                }
                // Ties pass: a draw equal to the server percentage is prompted.
                if (clientPercentNum > serverPercent) {
                    return
                }
                goToUpGradeActivity(bean)
            }
        }

    }

    private fun cancelNotify() {
        LogUtils.e("UpGradeService", "cancelNotify------")
        // This does nothing until initNotification has set notificationManager.
        notificationManager?.cancel(notifyId)
    }

    private fun createNotificationChannel() {
        // Channels exist only from Android O. The id "update" must match the builder's channel id,
        // and notificationManager must already be set because of the !!.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationChannel =
                NotificationChannel("update", "升级通知", NotificationManager.IMPORTANCE_LOW)
            notificationManager!!.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Called from onStart of each download: it builds a fresh builder at 0 of 100 progress and
     * posts it under notifyId.
     */
    private fun initNotification() {
        notificationBuilder = NotificationCompat.Builder(ContextHolder.getContext(), "update")
        notificationManager =
            ContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationBuilder?.apply {
            setSmallIcon(R.drawable.icon_launcher_phone)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentTitle("版本升级")
                .setContentText("新版本")
                .setProgress(100, 0, false)
            // Runs after notificationManager is assigned above; createNotificationChannel depends
            // on it.
            createNotificationChannel()
            this@UpGradeService.notification = build()
            notificationManager!!.notify(notifyId, notification)
        }
    }

    private fun updateNotification(bean: DownLoadProgressBean?) {
        notificationBuilder?.apply {
            // bean!! relies on updateProgress passing only non-null beans.
            setProgress(100, bean!!.progress, false)
                .setSmallIcon(R.drawable.icon_launcher_phone)
                .setContentTitle("版本升级")
                .setContentText("新版本下载：${bean.tmpFileSize}/${bean.apkFile}")

            createNotificationChannel()
            this@UpGradeService.notification = build()
            notificationManager!!.notify(notifyId, notification)
        }
    }

    private fun disposeSubscription() {
        // Disposing twice is avoided, and clearing downloadDisposable drops the reference to the
        // finished subscription.
        downloadDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        downloadDisposable = null
    }

    private fun downloadApk(url: String, md5: String) {
        // Example: a url ending in "dir/app.apk" gives the file name "app.apk"; a url with no "/"
        // keeps the whole string, since -1 + 1 is 0.
        val downInfo = cn.v6.garnetro.v6library.download.DownInfo()
        downInfo.filePath = SaveFileUtils.getUpGradePath()
        val lastIndexOf = url.lastIndexOf("/") + 1
        val fileName = url.substring(lastIndexOf)
        downInfo.fileName = fileName
        // The md5 and isCheck flag are handed to FileLoader together with the target path.
        downInfo.isCheck = true
        downInfo.md5 = md5
        downInfo.downUrl = url
        LogUtils.e("UpGradeService", downInfo.toString())

        FileLoader.startDonwWithProgress(downInfo, object : ObserveProgressListener {
            // Counts progress updates so that only the first one carries a state code.
            var index = 0
            override fun onComplete(downInfo: DownInfo?) {
                isDownLoading = false
                LogUtils.e("UpGradeService", "${downInfo.toString()} download finish")
                // With a null upGradeBean, completion only clears the flag and the notification.
                cancelNotify()

                downInfo?.apply {
                    upGradeBean?.let {
                        // For updateType 0, listeners receive the file path with
                        // STATUS_DOWNLOAD_END; any other type opens the tip screen with type 100
                        // and the path.
                        when (it.updateType) {
                            //强制升级，通知监听方下载结束
                            0 -> {
                                LogUtils.e("UpGradeService", "${downInfo.toString()} download callBackDownLoadEnd")
                                callback(
                                    STATUS_DOWNLOAD_END, null,
                                    "${filePath}/${fileName}"
                                )
                            }
                            else -> {
                                LogUtils.e("UpGradeService", "${downInfo.toString()} download start Tip install")
                                startTipActivity(100, "${filePath}/${fileName}")
                            }
                        }
                    }
                }
            }

            override fun onError(e: Throwable?) {
                isDownLoading = false
                e?.printStackTrace()
                LogUtils.e("UpGradeService", "onError----->")
                cancelNotify()
                // Listeners get STATUS_DOWNLOAD_ERROR with info null, which callback sends as
                // "empty".
                callback(STATUS_DOWNLOAD_ERROR, null, null)
            }

            override fun onStart() {
                isDownLoading = true
                LogUtils.e("UpGradeService", "onStart")
                initNotification()
                // The notification is posted before listeners are told the download started.
                callback(STATUS_DOWNLOAD_START, null, null)
            }

            override fun onSubscribe(disposable: Disposable?) {
                // Keeps the subscription so it can be disposed later; the instance created in
                // downloadApk is not stored anywhere else.
                this@UpGradeService.downloadDisposable = disposable
            }

            override fun updateProgress(downLoadProgressBean: DownLoadProgressBean?) {
                isDownLoading = true
                downLoadProgressBean?.let {
                    updateNotification(downLoadProgressBean)
                    val status =
                        if (index == 0) STATUS_DOWNLOADING else -1
                    callback(status, downLoadProgressBean, null)
                    index++
                }
            }

        }, DownLoadProgressBean())
    }

    /**
     * Callers use type 0 for a message and 100 for an install path held in tip.
     */
    private fun startTipActivity(type: Int, tip: String) {
        Intent(this@UpGradeService, UpGradeTipActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a Service context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("UpGradeTip", tip)
            putExtra("UpGradeTipType", type)
            startActivity(this)
        }
    }

    private fun showUpGradePrompt(bean: UpGradeBean, isClick: Boolean) {
        //首先设置界面点击，直接弹出提示
        if (isClick) {
            LogUtils.e("UpGradeService", "setting 点击直接弹出提示")
            goToUpGradeActivity(bean)
            return
        } else {
            when (bean.updateType) {
                //强制更新直接弹出提示
                0 -> {
                    LogUtils.e("UpGradeService", "强制更新直接弹出提示")
                    goToUpGradeActivity(bean)
                }
                //灰度更新
                1 -> {
                    LogUtils.e("UpGradeService", "灰度更新")
                    // Stays true if sharedPreferences is null, so the rollout check still runs.
                    var noExpired = true
                    sharedPreferences?.let {
                        val effectivetime = bean.effectiveDuration
                        val limitTime: Long = effectivetime.toLong()
                        val currentTimeMillis = System.currentTimeMillis()
                        // True only when effectiveDuration is non-zero and the current epoch
                        // seconds exceed it. Example: a limit of 1000 s against the current time
                        // in seconds gives true, while a limit of 0 gives false and skips the
                        // rollout check.
                        noExpired = (limitTime != 0L && currentTimeMillis / 1000 > limitTime)
                        LogUtils.e("UpGradeService", "当前时间${currentTimeMillis}--------过期时间${limitTime}")
                    }
                    if (noExpired) {
                        checkUpGradePercent(bean)
                    }
                }
                //建议更新弹出
                2 -> {
                    LogUtils.e("UpGradeService", "建议更新更新直接弹出提示")
                    var less = false
                    sharedPreferences?.let {
                        val lastPrompt = it.getLong("lastPrompt", 0)
                        // promptInterval is in hours. Example: 24 gives 24 * 3600 * 1000 =
                        // 86,400,000 ms.
                        val intervalTimeMillis = bean.promptInterval.toLong() * 60 * 60 * 1000
                        val currentTimeMillis = System.currentTimeMillis()
                        LogUtils.e(
                            "UpGradeService",
                            "当前时间${currentTimeMillis}----上次查看时间${lastPrompt}----"
                        )
                        // lastPrompt defaults to 0, so the first check always prompts.
                        less = currentTimeMillis - lastPrompt < intervalTimeMillis
                    }
                    if (!less) {
                        //记录上次提示升级的时间
                        sharedPreferences?.let {
                            val edit = it.edit()
                            edit.putLong("lastPrompt", System.currentTimeMillis())
                            edit.commit()
                        }
                        goToUpGradeActivity(bean)
                    }
                }
            }
        }
    }

    private fun goToUpGradeActivity(bean: UpGradeBean) {
        LogUtils.e("UpGradeService", "goToUpGradeActivity currentStatus=${currentStatus}")
        // Marks that the screen has been requested; the screen's activityShow calls later move the
        // status to showing or back to normal.
        currentStatus = STATUS_START_ACTIVITY
        Intent(this@UpGradeService, UpGradeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            paramBean?.apply {
                // The bean is changed in place, so the stored upGradeBean carries the same process
                // id.
                bean.mainProcessId = currentProcessId
            }
            putExtra("UpGradBean", bean)
            startActivity(this)
        }
    }

    inner class UpGradeBinder : Binder() {
        //判断前台activity 显示状态
        fun activityShow(isCreated: Boolean) {
            LogUtils.e("UpGradeService", "activityShow ${isCreated}")
            currentStatus = if (isCreated) {
                STATUS_ACITVITY_SHOWING
            } else {
                STATUS_NORMAL
            }
        }

        /**
         * This works only for callers in the service's own process, because the binder is local.
         */
        fun getService(): UpGradeService {
            return this@UpGradeService
        }

        fun registerListener(callback: UpGradeDownCallBack?) {
            // RemoteCallbackList also drops a listener when its process dies.
            remoteCallBacks.register(callback)
        }

        fun unregisterListener(callback: UpGradeDownCallBack?) {
            remoteCallBacks.unregister(callback)
        }
        /**
         * This clears the flag, the notification and the subscription, but sends no callback to
         * listeners.
         */
        fun cancleDownLoad() {
            isDownLoading = false
            cancelNotify()
            disposeSubscription()
        }

        fun startDownload(url: String, md5: String) {
            // A second request is ignored while a download is in progress.
            if (isDownLoading) {
                return
            }
            downloadApk(url, md5)
        }

    }

}
