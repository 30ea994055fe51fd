/*
 * Shows an upgrade prompt built from an UpGradeBean that arrives in the launch intent, and drives
 * a download run by UpGradeService through a bound binder. onCreate binds the service and fills
 * the views. Once connected, the activity registers downloadCallback and reports itself shown, and
 * progress and state codes come back through that callback. The state codes switch the layout
 * between prompt, progress, install and retry modes. updateType 0 makes the prompt blocking: back
 * and outside touches do not close it, and progress is drawn in-app. onDestroy unregisters the
 * callback and then unbinds.
 */
package cn.v6.garnetro.ui.phone

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import cn.v6.garnetro.R
import cn.v6.garnetro.service.UpGradeDownCallBack
import cn.v6.garnetro.service.UpGradeService
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.bean.UpGradeBean
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.widget.NumberProgressBar
import java.io.File

/**
 * 升级提示面板
 */
class UpGradeActivity : BaseFragmentActivity() {

    /**
     * Views assigned in onCreate; every use goes through ?., so earlier calls do nothing.
     */
    var tvContent: TextView? = null
    var tvTitle: TextView? = null
    var dProgrePart: LinearLayout? = null
    var progress: NumberProgressBar? = null
    var tvProgress: TextView? = null


    var tvCancle: TextView? = null
    var tvOk: TextView? = null

    /**
     * Set in onServiceConnected and cleared on disconnect or binder death, so callers check it
     * before each call.
     */
    var binder: UpGradeService.UpGradeBinder? = null

    var upgradeBean: UpGradeBean? = null

    var currentDownLoadStats: Int? = 0

    /**
     * Becomes true only on STATUS_DOWNLOAD_END; AlertExitDialogListener installs only when it is
     * set.
     */
    var hasDownloaded = false

    /**
     * Path delivered with STATUS_DOWNLOAD_END, later passed to installApk by the exit dialog.
     */
    var filePath = ""

    /**
     * Cleared by both buttons of AlertExitDialogListener.
     */
    var isAlertShowing = false


    /**
     * aidl回调
     */
    private val downloadCallback = object : UpGradeDownCallBack.Stub() {
        @Throws(RemoteException::class)
        override fun downLoadProcess(process: Int, desProcess: String?) {
            // Reads upgradeBean once into a local, so the null check and the updateType test see
            // the same value.
            val bean = upgradeBean
            if (null != bean && bean.updateType == 0) {// 强制升级时，进度才显示到app上,否则就在通知栏显示
                progress?.setProgress(process)
                tvProgress?.text = desProcess
            }

        }

        // Every state change is forwarded to updateDownloadState, which owns all layout switching.
        @Throws(RemoteException::class)
        override fun upGradeRunState(state: Int, info: String) {
            LogUtils.e("UpGradeActivity", "下载状态 state = $state")
            updateDownloadState(state, info)
        }

        @Throws(RemoteException::class)
        override fun basicTypes(anInt: Int, aLong: Long, aBoolean: Boolean, aFloat: Float, aDouble: Double, aString: String?) {

        }
    }


    /**
     * 断开链接得回调函数
     */
    private val deathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            // A binder already cleared by onServiceDisconnected leaves nothing to relink.
            val binder = this@UpGradeActivity.binder ?: return
            //解除死亡链接
            binder.unlinkToDeath(this, 0)
            // With binder null, download, cancel and unregister calls are skipped until
            // onServiceConnected supplies a new one.
            this@UpGradeActivity.binder = null
            //重启动
            bindUpGradeService()
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; serviceConnection is built at construction,
     * before onCreate calls this.
     */
    private fun bindUpGradeService() {
        LogUtils.e("UpGradeActivity", "bindUpGradeService")
        val intent = Intent(this@UpGradeActivity, UpGradeService::class.java)
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }


    /**
     * Service服务链接的回调
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            LogUtils.e("UpGradeActivity", "onServiceConnected")
            try {
                // The cast needs the service's own UpGradeBinder; any other binder throws, and the
                // generic catch below absorbs it.
                binder = iBinder as UpGradeService.UpGradeBinder
                if (null != binder) {
                    // The listener is registered before activityShow(true), and
                    // unregisterUpGradeListener undoes both in the same order.
                    binder!!.registerListener(downloadCallback)
                    binder!!.activityShow(true)
                    // Links deathRecipient so that a dead binder triggers a fresh bind.
                    iBinder.linkToDeath(deathRecipient, 0)
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            LogUtils.e("UpGradeActivity", "onServiceDisconnected")
            // Only clears the reference; unlike binderDied, this does not rebind.
            binder = null
        }
    }

    /**
     * 直接下载
     */
    private fun startDownload(bean: UpGradeBean) {
        // If the service has not connected yet, tapping OK starts nothing.
        if (null != binder && binder!!.isBinderAlive) {
            binder!!.startDownload(bean.apkUrl, bean.apkMD5)
        }
    }


    /**
     * Cancels any running download first. Without a bean from the intent the screen stays open,
     * because navigation needs upgradeBean.
     */
    fun goToHallActivity() {

        cancelServiceDownload()
        if (null != upgradeBean) {
            val intent = Intent(this@UpGradeActivity, HallActivity::class.java)
            // Sends -1 under upGradeTag to HallActivity before this screen finishes.
            intent.putExtra("upGradeTag", -1)
            startActivity(intent)
            finish()
        }

    }


    private fun unbindUpGradeService() {
        LogUtils.e("UpGradeActivity", "unBindUpGradeService")
        // Skips unbinding when the connection is already gone.
        if (null != binder) {
            unbindService(serviceConnection)
        }
    }

    private fun unregisterUpGradeListener() {
        if (null != binder) {
            if (binder!!.isBinderAlive) {
                try {
                    LogUtils.d("UpGradeActivity", "unregister listener : $downloadCallback")
                    binder?.activityShow(false)
                    binder?.unregisterListener(downloadCallback)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }

            }
        }
    }


    /**
     * requestWindowFeature has to run before setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        LogUtils.e("UpGradeActivity", "onCreate------")
        setContentView(R.layout.activity_upgrade)
        tvContent = this.findViewById(R.id.content) as TextView
        tvTitle = this.findViewById(R.id.title) as TextView
        dProgrePart = this.findViewById(R.id.progressPart) as LinearLayout
        progress = this.findViewById(R.id.update_progress) as NumberProgressBar
        tvProgress = this.findViewById(R.id.update_progress_text) as TextView
        tvCancle = this.findViewById(R.id.cancel) as TextView
        tvOk = this.findViewById(R.id.ok) as TextView
        tvContent?.movementMethod = ScrollingMovementMethod.getInstance()
        // Binding is asynchronous, so binder is still null while handleIntent fills the views;
        // downloads begin only from a later tap.
        bindUpGradeService()
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("UpGradeActivity", "onDestroy")
        // Unregisters before unbinding, while binder is still usable.
        unregisterUpGradeListener()
        unbindUpGradeService()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4) {
            // Returning true consumes the key, so the activity stays open.
            if (null != upgradeBean && upgradeBean!!.updateType == 0) {
                // 强制升级时屏蔽返回键
                return true
            } else {
                return super.onKeyDown(keyCode, event)
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (null != intent) {
            // A missing bean leaves upgradeBean null, so goToHallActivity and the OK handlers do
            // nothing.
            val bean = intent.getParcelableExtra<UpGradeBean>("UpGradBean")
            upgradeBean = bean
            if (null != bean) {
                setDataToView(bean)
            }
        }
    }

    private fun cancelServiceDownload() {
        LogUtils.e("UpGradeActivity", "cancleServiceDownload")
        if (null != binder && binder!!.isBinderAlive) {
            binder!!.cancleDownLoad()
        }
    }


    /**
     * 更新下载状态和UI
     */
    private fun updateDownloadState(`in`: Int, info: String) {

        // On start, the prompt text and OK disappear, the progress area shows, and cancel becomes
        // a single centered button that leaves to the hall.
        if (`in` == UpGradeService.STATUS_DOWNLOAD_START) {
            tvContent?.visibility = View.GONE
            dProgrePart?.visibility = View.VISIBLE
            tvOk?.visibility = View.GONE
            tvCancle?.setBackgroundResource(R.drawable.rooms_third_dialog_center_button_selecter)
            tvCancle?.setOnClickListener { goToHallActivity() }

        } else if (`in` == UpGradeService.STATUS_DOWNLOADING) {
            // Per-step progress is drawn by downLoadProcess, so this state changes nothing.
            return
        } else if (`in` == UpGradeService.STATUS_DOWNLOAD_END) {
            // Recorded so that the exit dialog's positive button can install later.
            hasDownloaded = true
            filePath = info
            ToastUtils.showToast("下载完成")
            tvContent?.text = "下载完成请安装最新版本"
            tvOk?.visibility = View.VISIBLE
            tvCancle?.setBackgroundResource(R.drawable.rooms_third_dialog_left_button_selecter)
            tvCancle?.setOnClickListener { goToHallActivity() }
            tvOk?.setOnClickListener {
                // The install is refused until both the service binding and the bean exist.
                if (null == binder || null == upgradeBean) {
                    return@setOnClickListener
                }
                installApk(info)
            }
            tvOk?.text = "安装"

        } else if (`in` == UpGradeService.STATUS_DOWNLOAD_ERROR) {
            // For the error state, OK becomes a retry that restarts with the bean's URL and MD5.
            // State codes not listed here change nothing.
            tvOk?.visibility = View.VISIBLE
            ToastUtils.showToast("下载出错，请检查网络环境重新下载")
            tvCancle?.setOnClickListener { goToHallActivity() }
            tvOk?.setOnClickListener {
                if (null == binder || null == upgradeBean) {
                    return@setOnClickListener
                }

                binder!!.startDownload(upgradeBean!!.apkUrl, upgradeBean!!.apkMD5)

            }
            tvOk?.text = "重新下载"
        }

    }


    /**
     * A missing file restarts the download from upgradeBean instead of installing. For example, a
     * deleted APK leads to a new startDownload.
     */
    internal fun installApk(path: String) {
        LogUtils.e("UpGradeActivity", "installApk$path")
        val file = File(path)
        if (!file.exists()) {
            if (null != upgradeBean) {
                startDownload(upgradeBean!!)

            }
            return
        }
        PermissionManager.installPackage(this@UpGradeActivity, file)
    }


    /**
     * 设置数据到界面
     * @param bean
     */
    private fun setDataToView(bean: UpGradeBean) {
        LogUtils.e("UpGradeActivity", "setDataToView")
        // The forced type keeps outside touches from closing the prompt.
        if (bean.updateType == 0) {
            this@UpGradeActivity.setFinishOnTouchOutside(false)
        } else {
            this@UpGradeActivity.setFinishOnTouchOutside(true)
        }
        tvTitle?.text = "更新提示"
        tvContent?.text = bean.updateContent
        tvContent?.visibility = View.VISIBLE

        tvContent?.gravity = Gravity.LEFT
        dProgrePart?.visibility = View.GONE

        tvOk?.text = "确定"
        tvContent?.text = bean.updateContent
        // The forced type replaces the bean's text with a fixed, centered warning and relabels
        // cancel.
        if (bean.updateType == 0) {
            tvContent?.text = "您的版本过低请务必升级到最新版本，否则将不能正常使用应用!"
            tvContent?.gravity = Gravity.CENTER_HORIZONTAL
            tvCancle?.text = "放弃更新"
        }
        // Cancel on type 0 aborts the download and leaves to the hall, while types 1 and 2 just
        // close. Other types do nothing.
        tvCancle?.setOnClickListener {
            when (bean.updateType) {
                0 -> goToHallActivity()
                1 -> this@UpGradeActivity.finish()
                2 -> this@UpGradeActivity.finish()
            }

        }
        // Every type starts the download. Type 0 stays open so that the callbacks can show
        // progress. For example, type 1 shows a toast and finishes, and onDestroy then unregisters
        // and unbinds while the service carries on.
        tvOk?.setOnClickListener {
            startDownload(bean)
            when (bean.updateType) {
                0 -> return@setOnClickListener
                1 -> {
                    ToastUtils.showToast("更新包下载中,请在通知栏查看下载进度")
                    this@UpGradeActivity.finish()
                }
                2 -> {
                    ToastUtils.showToast("更新包下载中,请在通知栏查看下载进度")
                    this@UpGradeActivity.finish()
                }
            }
        }
    }

}
