/*
 * Lets the user pick a do-not-disturb start time and end time and saves them as one setting.
 * Router injection fills startTime and endTime from the intent, and initView then shows them on
 * two PushSwitchView rows. Tapping a row opens a 24-hour TimePickerDialog seeded by splitTime, and
 * formatTime formats the chosen time before it is stored. One title-bar action runs
 * saveDisturbTime. That method checks the two times and sends "dnd_time" through a lazily built
 * PushSetRequest while a loading dialog is shown. On success the activity returns RESULT_OK and
 * closes.
 */
package cn.v6.push

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import cn.v6.push.bean.PushSetBean
import cn.v6.push.request.PushSetRequest
import cn.v6.push.view.PushSwitchView
import cn.v6.router.facade.annotation.Autowired
import cn.v6.router.facade.annotation.Route
import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import kotlin.jvm.JvmField

/***
 *推送免打扰时间
 */
@Route(path = "/push/push_disturb_activity")
class PushDisturbTimeActivity : BaseFragmentActivity() {
    /**
     * Built on the first upload and released in onDestroy.
     */
    var pushSetRequest: PushSetRequest? = null
    var mLoadingDialog: Dialog? = null
    val TAG = "PushDisturbTimeActivity"

    /**
     * Filled from the "startTime" extra by the router injector. After a pick it holds a value such
     * as "07:05".
     */
    @JvmField
    @Autowired(name = "startTime")
    var startTime: String? = ""

    @JvmField
    @Autowired(name = "endTime")
    var endTime: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initView, because initView copies startTime and endTime onto
        // the rows.
        V6Router.getInstance().inject(this)
        setContentView(R.layout.activity_push_disturb_time)
        // One click handler finishes without saving; the trailing lambda runs saveDisturbTime.
        initDefaultTitleBar(null, resources.getDrawable(R.drawable.default_titlebar_back_selector), "设置", null, "免打扰时间设置", View.OnClickListener { finish() }) { saveDisturbTime() }
        initView()
        initListener()
    }

    /**
     * 打开时间选择窗
     * 开始和结束时间
     */
    fun initListener() {
        findViewById<PushSwitchView>(R.id.psv_startTime).setOnClickListener {
            val splitTime = splitTime(startTime)
            // The picker opens at the stored start time, or at 00:00 when that time cannot be
            // parsed. The final true selects 24-hour mode.
            TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                LogUtils.e(TAG, "start=" + hourOfDay + "---" + minute)
                val startHdp = formatTime(hourOfDay, minute)
                // Picking the same time returns without changing the field or the row text.
                if (startHdp == startTime)
                    return@OnTimeSetListener
                startTime = startHdp
                findViewById<PushSwitchView>(R.id.psv_startTime).setRowText(startTime)
            }, splitTime.first, splitTime.second, true).show()
        }
        findViewById<PushSwitchView>(R.id.psv_endTime).setOnClickListener {
            val splitTime = splitTime(endTime)
            TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                LogUtils.e(TAG, "end=" + hourOfDay + "---" + minute)
                val endHdp = formatTime(hourOfDay, minute)
                if (endHdp == endTime)
                    return@OnTimeSetListener
                LogUtils.e(TAG, "end=" + endHdp)
                endTime = endHdp
                findViewById<PushSwitchView>(R.id.psv_endTime).setRowText(endTime)
            }, splitTime.first, splitTime.second, true).show()
        }
    }

    /**
     * Pads each part to two digits. For example, hour 7 and minute 5 give "07:05", and hour 22 and
     * minute 30 give "22:30".
     */
    private fun formatTime(hour: Int, minute: Int): String {
        var hdp = StringBuffer("")
        if (hour <= 9) {
            hdp.append("0")
        }
        hdp.append("$hour:")
        if (minute <= 9) {
            hdp.append("0")
        }
        hdp.append("$minute")
        return hdp.toString()
    }

    /**
     * 切割时间
     */
    fun splitTime(time: String?): Pair<Int, Int> {
        // Returns (0, 0) for a null, blank or colon-less value. "07:30" splits into "07" and "30"
        // and parses to (7, 30), since toInt accepts leading zeros.
        var hour = 0
        var min = 0
        if (time.isNullOrBlank())
            return Pair(hour, min)
        val split = time.split(":")
        if (split.size < 2)
            return Pair(hour, min)

        var hourStr = split[0]
        var minStr = split[1]

        LogUtils.e(TAG, hourStr + "---" + minStr)
        if (hourStr[0] == '0') {
            hourStr.removePrefix("0")
        }
        if (minStr[0] == '0') {
            minStr.removePrefix("0")
        }
        hour = hourStr.toInt()
        min = minStr.toInt()
        return Pair(hour, min)
    }

    fun initView() {
        // The dialog is created here, so showLoading and dismissLoading do nothing until initView
        // has run.
        mLoadingDialog = ImprovedProgressDialog(mActivity, "")
        LogUtils.e(TAG, startTime + "------" + endTime)
        findViewById<PushSwitchView>(R.id.psv_startTime).setRowText(startTime)
        findViewById<PushSwitchView>(R.id.psv_endTime).setRowText(endTime)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed and finishes the activity without saving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the request when the activity is destroyed. The field is null if nothing was
        // ever uploaded.
        pushSetRequest?.destory()
    }

    private fun createPushSetRequest() {
        // Only one request object is created, and later uploads reuse it. Its constructor callback
        // only dismisses the loading dialog; the result of a change is handled by the callback
        // passed in uploadPushValue.
        if (pushSetRequest == null) {
            pushSetRequest = PushSetRequest(ObserverCancelableImpl(object : RetrofitCallBack<List<PushSetBean>> {
                override fun onSucceed(pushSetBeans: List<PushSetBean>) {
                    dismissLoading()
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    HandleErrorUtils.handleErrorResult(flag, content, this@PushDisturbTimeActivity)
                    dismissLoading()
                }

                override fun error(throwable: Throwable) {
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, this@PushDisturbTimeActivity)
                    dismissLoading()
                }
            }))
        }
    }

    private fun showLoading() {
        // The dialog is not shown once the activity is finishing.
        if (null != mLoadingDialog && !isFinishing) {
            mLoadingDialog!!.show()
        }
    }

    private fun dismissLoading() {
        // Dismisses only a dialog that is showing, so every callback path can call this method.
        if (null != mLoadingDialog && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }
    }

    /***
     * 修改免打扰时间
     */
    private fun saveDisturbTime() {
        // Both times must be set and must differ before anything is sent.
        if (startTime.isNullOrBlank() || endTime.isNullOrBlank()) {
            ToastUtils.showToast("开始和结束时间不能为空")
            return
        }
        if (startTime == endTime){
            ToastUtils.showToast("开始结束时间不能相同")
            return
        }
        // Sends one combined value, such as "22:00-07:30", under the "dnd_time" key.
        uploadPushValue("dnd_time", "$startTime-$endTime")
    }

    /**
     * 提交服务器修改
     */
    private fun uploadPushValue(key: String, value: String) {
        // The request must exist before the call below; otherwise the safe call would skip the
        // upload.
        createPushSetRequest()
        showLoading()
        pushSetRequest?.changePushKeyValue(key, value, ObserverCancelableImpl(object : RetrofitCallBack<String> {
            override fun onSucceed(t: String?) {
                LogUtils.e(TAG, key + "------------success")
                dismissLoading()
                // Only success closes the screen. The error paths dismiss the dialog and keep the
                // user on this screen.
                selfFinish()

            }

            override fun handleErrorInfo(flag: String?, content: String?) {
                HandleErrorUtils.handleErrorResult(flag, content, this@PushDisturbTimeActivity)
                dismissLoading()
            }

            override fun error(throwable: Throwable) {
                HandleErrorUtils.showSystemErrorByRetrofit(throwable, this@PushDisturbTimeActivity)
                dismissLoading()
            }
        }))
    }

    //结束自身activity
    fun selfFinish() {
        // RESULT_OK tells the caller that a new time was saved.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
